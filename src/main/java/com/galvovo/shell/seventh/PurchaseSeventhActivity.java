/*
 * Works out a monthly payment, the monthly decrease, the total repayment and the total interest
 * for one loan part, or for two parts when the type is combined. The parts are read from an amount
 * field, a years label and a rate label. Amount edits, wheel picks, rate results, type changes and
 * mode changes all end in count(). For the combined type, count() adds the second part's figures
 * to the first's. One inflated wheel view is shared by every picker popup.
 */
package com.galvovo.shell.seventh;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovo.shell.R;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Home-purchase loan calculator: commercial, provident-fund or combined loan, each part with its
 * own amount (yuan), years and annual rate; equal instalments (等额本息) or equal principal
 * (等额本金). The figures are recomputed on every change.
 */
public class PurchaseSeventhActivity extends BaseSeventhActivity {
    /**
     * The index into this array is the loanType value. showWheel also maps a picked name back to
     * its index.
     */
    private static final String[] LOAN_TYPES = {"商业贷款", "公积金贷款", "组合贷款"};
    /**
     * The request code decides which rate label receives the result from RateSeventhActivity.
     */
    private static final int REQUEST_RATE = 1;
    private static final int REQUEST_PAGERS_RATE = 2;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.common_title_layout_id)
    RelativeLayout commonTitleLayoutId;
    @BindView(R.id.shell_purchase_pager_interest_bar_seventh)
    TextView shellPurchasePagerInterestBarSeventh;
    @BindView(R.id.shell_purchase_pager_principal_bar_seventh)
    TextView shellPurchasePagerPrincipalBarSeventh;
    @BindView(R.id.shell_purchase_pager_supply_text_seventh)
    TextView shellPurchasePagerSupplyTextSeventh;
    @BindView(R.id.shell_purchase_pager_supply_count_seventh)
    TextView shellPurchasePagerSupplyCountSeventh;
    @BindView(R.id.shell_purchase_pager_decrease_text_seventh)
    TextView shellPurchasePagerDecreaseTextSeventh;
    @BindView(R.id.shell_purchase_pager_decrease_count_seventh)
    TextView shellPurchasePagerDecreaseCountSeventh;
    @BindView(R.id.shell_purchase_pager_decrease_ll_seventh)
    LinearLayout shellPurchasePagerDecreaseLlSeventh;
    @BindView(R.id.shell_purchase_pager_amount_seventh)
    TextView shellPurchasePagerAmountSeventh;
    @BindView(R.id.shell_purchase_pager_interest_seventh)
    TextView shellPurchasePagerInterestSeventh;
    @BindView(R.id.shell_purchase_pager_loan_type_im_seventh)
    ImageView shellPurchasePagerLoanTypeImSeventh;
    @BindView(R.id.shell_purchase_pager_loan_type_tv_seventh)
    TextView shellPurchasePagerLoanTypeTvSeventh;
    @BindView(R.id.shell_purchase_pager_loan_type_rl_seventh)
    RelativeLayout shellPurchasePagerLoanTypeRlSeventh;
    @BindView(R.id.shell_purchase_pager_loan_amount_tv_seventh)
    TextView shellPurchasePagerLoanAmountTvSeventh;
    @BindView(R.id.shell_purchase_pager_loan_amount_et_seventh)
    EditText shellPurchasePagerLoanAmountEtSeventh;
    @BindView(R.id.shell_purchase_pager_loan_amount_rl_seventh)
    RelativeLayout shellPurchasePagerLoanAmountRlSeventh;
    @BindView(R.id.shell_purchase_pager_loan_years_im_seventh)
    ImageView shellPurchasePagerLoanYearsImSeventh;
    @BindView(R.id.shell_purchase_pager_loan_years_tv_seventh)
    TextView shellPurchasePagerLoanYearsTvSeventh;
    @BindView(R.id.shell_purchase_pager_loan_years_rl_seventh)
    RelativeLayout shellPurchasePagerLoanYearsRlSeventh;
    @BindView(R.id.shell_purchase_pager_provident_fund_im_seventh)
    ImageView shellPurchasePagerProvidentFundImSeventh;
    @BindView(R.id.shell_purchase_pager_provident_fund_tv_seventh)
    TextView shellPurchasePagerProvidentFundTvSeventh;
    @BindView(R.id.shell_purchase_pager_provident_fund_rl_seventh)
    RelativeLayout shellPurchasePagerProvidentFundRlSeventh;
    @BindView(R.id.shell_purchase_pagers_loan_amount_tv_seventh)
    TextView shellPurchasePagersLoanAmountTvSeventh;
    @BindView(R.id.shell_purchase_pagers_loan_amount_et_seventh)
    EditText shellPurchasePagersLoanAmountEtSeventh;
    @BindView(R.id.shell_purchase_pagers_loan_amount_rl_seventh)
    RelativeLayout shellPurchasePagersLoanAmountRlSeventh;
    @BindView(R.id.shell_purchase_pagers_loan_years_im_seventh)
    ImageView shellPurchasePagersLoanYearsImSeventh;
    @BindView(R.id.shell_purchase_pagers_loan_years_tv_seventh)
    TextView shellPurchasePagersLoanYearsTvSeventh;
    @BindView(R.id.shell_purchase_pagers_loan_years_rl_seventh)
    RelativeLayout shellPurchasePagersLoanYearsRlSeventh;
    @BindView(R.id.shell_purchase_pagers_provident_fund_im_seventh)
    ImageView shellPurchasePagersProvidentFundImSeventh;
    @BindView(R.id.shell_purchase_pagers_provident_fund_tv_seventh)
    TextView shellPurchasePagersProvidentFundTvSeventh;
    @BindView(R.id.shell_purchase_pagers_provident_fund_rl_seventh)
    RelativeLayout shellPurchasePagersProvidentFundRlSeventh;
    @BindView(R.id.shell_purchase_pagers_ll_seventh)
    LinearLayout shellPurchasePagersLlSeventh;
    @BindView(R.id.shell_purchase_pager_id)
    LinearLayout shellPurchasePagerId;

    /**
     * 0, 1 or 2, matching LOAN_TYPES. Only 2 adds the second part in count().
     */
    private int loanType;
    /**
     * True selects equal principal in part(). False selects equal instalments.
     */
    private boolean principal;
    /**
     * Inflated once and reused. Each showWheel call wraps this same view in a new WPopupWindow.
     */
    private View wheelWindow;
    private WheelView picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_seventh);
        ButterKnife.bind(this);
        titleTv.setText("房贷计算器");
        layoutRight.setVisibility(View.INVISIBLE);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wheelWindow = LayoutInflater.from(this).inflate(R.layout.shell_common_window_wheel_seventh, null);
        picker = (WheelView) wheelWindow.findViewById(R.id.wheel);
        // Hides the "wheels" child of the shared layout, leaving only the single picker.
        wheelWindow.findViewById(R.id.wheels).setVisibility(View.GONE);
        // One watcher serves both amount fields, so typing in either recomputes the totals.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                count();
            }
        };
        shellPurchasePagerLoanAmountEtSeventh.addTextChangedListener(watcher);
        shellPurchasePagersLoanAmountEtSeventh.addTextChangedListener(watcher);
        // loanType already starts at 0, so this call leaves the first rate label with its layout
        // value. It still sets the type text and labels and hides the second part.
        setLoanType(0);
        setMode(false);
    }

    /**
     * Maps each clickable id to its action. For the years wheels the current index is the label's
     * number minus one, so "20年" centres index 19.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shell_purchase_pager_interest_bar_seventh:
                setMode(false);
                break;
            case R.id.shell_purchase_pager_principal_bar_seventh:
                setMode(true);
                break;
            case R.id.shell_purchase_pager_loan_type_rl_seventh:
                showWheel(LOAN_TYPES, loanType, shellPurchasePagerLoanTypeTvSeventh);
                break;
            case R.id.shell_purchase_pager_loan_years_rl_seventh:
                showWheel(years(), (int) number(shellPurchasePagerLoanYearsTvSeventh) - 1, shellPurchasePagerLoanYearsTvSeventh);
                break;
            case R.id.shell_purchase_pagers_loan_years_rl_seventh:
                showWheel(years(), (int) number(shellPurchasePagersLoanYearsTvSeventh) - 1, shellPurchasePagersLoanYearsTvSeventh);
                break;
            case R.id.shell_purchase_pager_provident_fund_rl_seventh:
                // The first rate label asks for rate type 1 when the first part is provident fund
                // and 2 otherwise. The second part's label always asks for 1.
                pickRate(loanType == 1 ? 1 : 2, REQUEST_RATE);
                break;
            case R.id.shell_purchase_pagers_provident_fund_rl_seventh:
                pickRate(1, REQUEST_PAGERS_RATE);
                break;
        }
    }

    private void pickRate(int rateType, int requestCode) {
        Intent intent = new Intent(this, RateSeventhActivity.class);
        intent.putExtra("loanType", rateType);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result changes nothing and triggers no recomputation.
        if (data == null) {
            return;
        }
        // Any request code other than REQUEST_RATE writes to the second part's rate label.
        TextView rateTv = requestCode == REQUEST_RATE ? shellPurchasePagerProvidentFundTvSeventh : shellPurchasePagersProvidentFundTvSeventh;
        rateTv.setText(data.getStringExtra("rate"));
        count();
    }

    /**
     * Refills the shared picker with items and centres it on current. The popup is shown at the
     * bottom of the page root.
     */
    private void showWheel(String[] items, int current, final TextView target) {
        picker.clearData();
        for (String item : items) {
            picker.addData(item);
        }
        picker.setCenterItem(current);
        final WPopupWindow popupWindow = new WPopupWindow(wheelWindow);
        popupWindow.showAtLocation(shellPurchasePagerId, Gravity.BOTTOM, 0, 0);
        // The button listeners are replaced on every call, so only the latest target receives the
        // pick.
        wheelWindow.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The type label is compared by reference. A pick for it goes through setLoanType,
                // which also resets the rate and the second part. Any other label gets the text
                // and a recount.
                if (target == shellPurchasePagerLoanTypeTvSeventh) {
                    setLoanType(Arrays.asList(LOAN_TYPES).indexOf(picker.getCenterItem().toString()));
                } else {
                    target.setText(picker.getCenterItem().toString());
                    count();
                }
            }
        });
        wheelWindow.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Builds "1年" to "30年". Entry i stands for i + 1 years, which matches the minus one in
     * onClick.
     */
    private static String[] years() {
        String[] years = new String[30];
        for (int i = 0; i < years.length; i++) {
            years[i] = (i + 1) + "年";
        }
        return years;
    }

    /**
     * 0 commercial, 1 provident fund, 2 both: the second part (provident fund) shows only for 2;
     * the first part's rate goes back to the base rate when it turns to or from provident fund.
     */
    private void setLoanType(int type) {
        // The first rate resets only when the type moves into or out of provident fund. 0 to 1
        // sets "3.25%", 1 to 2 sets "4.90%", and 0 to 2 keeps the current rate.
        if ((type == 1) != (loanType == 1)) {
            shellPurchasePagerProvidentFundTvSeventh.setText(type == 1 ? "3.25%" : "4.90%");
        }
        loanType = type;
        shellPurchasePagerLoanTypeTvSeventh.setText(LOAN_TYPES[type]);
        shellPurchasePagerLoanAmountTvSeventh.setText(type == 1 ? "公积金贷款金额(元)" : "商业贷款金额(元)");
        // The second part shows only for the combined type. Its values stay in the fields but
        // count() ignores them unless loanType is 2.
        shellPurchasePagersLlSeventh.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        count();
    }

    private void setMode(boolean isPrincipal) {
        principal = isPrincipal;
        // The two bars swap colours, with the active colour on the selected mode.
        int active = getResources().getColor(R.color.home_seventh_bottom_bar_color);
        int inactive = getResources().getColor(R.color.home_sixth_bottom_bar_color);
        shellPurchasePagerInterestBarSeventh.setTextColor(isPrincipal ? inactive : active);
        shellPurchasePagerPrincipalBarSeventh.setTextColor(isPrincipal ? active : inactive);
        shellPurchasePagerSupplyTextSeventh.setText(isPrincipal ? "首月月供(元)" : "每月月供(元)");
        // The decrease row only means something in equal-principal mode, because equal instalments
        // give a decrease of 0.
        shellPurchasePagerDecreaseLlSeventh.setVisibility(isPrincipal ? View.VISIBLE : View.GONE);
        count();
    }

    private void count() {
        // Each part returns {first payment, decrease, interest, amount}. For the combined type the
        // two arrays are added element by element, so every figure is the sum of both parts.
        double[] sum = part(shellPurchasePagerLoanAmountEtSeventh, shellPurchasePagerLoanYearsTvSeventh, shellPurchasePagerProvidentFundTvSeventh);
        if (loanType == 2) {
            double[] second = part(shellPurchasePagersLoanAmountEtSeventh, shellPurchasePagersLoanYearsTvSeventh, shellPurchasePagersProvidentFundTvSeventh);
            for (int i = 0; i < sum.length; i++) {
                sum[i] += second[i];
            }
        }
        shellPurchasePagerSupplyCountSeventh.setText(String.format("%.2f", sum[0]));
        shellPurchasePagerDecreaseCountSeventh.setText(String.format("%.2f", sum[1]));
        // The total repayment is amount plus interest. For example, 100000 with 57065.60 interest
        // shows 157065.60.
        shellPurchasePagerAmountSeventh.setText(String.format("%.2f", sum[3] + sum[2]));
        shellPurchasePagerInterestSeventh.setText(String.format("%.2f", sum[2]));
    }

    /**
     * One loan part: {first monthly payment, monthly decrease, total interest, amount}.
     */
    private double[] part(EditText amountEt, TextView yearsTv, TextView rateTv) {
        // An empty or non-numeric amount counts as 0.
        double amount = number(amountEt);
        // Whole years times 12, so "20年" gives 240 months.
        int months = (int) number(yearsTv) * 12;
        // The "%" is stripped, so "4.90%" gives 4.9, a yearly percent.
        double yearRate = number(rateTv);
        if (principal) {
            List<Map<String, Object>> plan = AverageCapitalUtils.getPerMonthPrincipalInterest(
                    BigDecimal.valueOf(amount), BigDecimal.valueOf(yearRate), BigDecimal.ZERO, months);
            // The first row of the plan gives the first payment.
            double first = ((BigDecimal) plan.get(0).get("monthResAndPri")).doubleValue();
            // Equal principal lowers the payment every period, so the difference between the first
            // two rows is the monthly decrease. A one-month loan has no second row, so the
            // decrease is 0.
            double decrease = months > 1 ? first - ((BigDecimal) plan.get(1).get("monthResAndPri")).doubleValue() : 0;
            double interest = AverageCapitalUtils.getInterestCount(BigDecimal.valueOf(amount), BigDecimal.valueOf(yearRate), months).doubleValue();
            return new double[]{first, decrease, interest, amount};
        }
        // Yearly percent to monthly fraction: 4.9 / 100 / 12 ≈ 0.0040833.
        double monthRate = yearRate / 100 / 12;
        // Equal-instalment formula P·r·(1+r)^n / ((1+r)^n − 1). For 100000 at 4.9% over 240 months
        // this is about 654.44 a month. A zero rate falls back to an even split of the amount over
        // the months.
        double payment = monthRate == 0 ? amount / months
                : amount * monthRate * Math.pow(1 + monthRate, months) / (Math.pow(1 + monthRate, months) - 1);
        // Every payment is the same, so the decrease is 0. Interest is total paid minus amount,
        // e.g. 654.44 × 240 − 100000 ≈ 57065.60.
        return new double[]{payment, 0, payment * months - amount, amount};
    }

    private static double number(TextView textView) {
        try {
            // Strips the unit marks the labels carry ("%" and "年"), so "20年" gives 20.0. Empty or
            // other text gives 0.
            return Double.parseDouble(textView.getText().toString().replace("%", "").replace("年", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
