/*
 * Runs an installment calculator: the user enters an amount and a percentage rate, then picks a
 * term and a fee mode from a bottom wheel popup. The screen then shows the first payment, the
 * later payments, the total fees and the total to repay. onCreate binds the views before
 * initView(), which inflates the single popup layout that holds both wheels. Clicks reach
 * onClick() through ButterKnife. Confirming a wheel choice writes its label and calls stage(), and
 * the count button runs the same calculation inline. The term is read back from its label text and
 * the fee mode from the type field, so those carry the state between clicks.
 */
package com.galvovo.shell.seventh;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovo.shell.R;

public class StageSeventhActivity extends BaseSeventhActivity {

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
    @BindView(R.id.shell_stage_pager_stage_amount_ll_seventh)
    LinearLayout shellStagePagerStageAmountLlSeventh;
    @BindView(R.id.shell_stage_pager_stage_amount_et_seventh)
    EditText shellStagePagerStageAmountEtSeventh;
    @BindView(R.id.shell_stage_pager_stage_date_ll_seventh)
    LinearLayout shellStagePagerStageDateLlSeventh;
    @BindView(R.id.shell_stage_pager_stage_date_tv_seventh)
    TextView shellStagePagerStageDateTvSeventh;
    @BindView(R.id.shell_stage_pager_stage_type_ll_seventh)
    LinearLayout shellStagePagerStageTypeLlSeventh;
    @BindView(R.id.shell_stage_pager_stage_type_tv_seventh)
    TextView shellStagePagerStageTypeTvSeventh;
    @BindView(R.id.shell_stage_pager_stage_rate_ll_seventh)
    LinearLayout shellStagePagerStageRateLlSeventh;
    @BindView(R.id.shell_stage_pager_stage_rate_et_seventh)
    EditText shellStagePagerStageRateEtSeventh;
    @BindView(R.id.shell_stage_pager_count_btn_ll_seventh)
    Button shellStagePagerCountBtnLlSeventh;
    @BindView(R.id.shell_stage_pager_retry_count_btn_ll_seventh)
    Button shellStagePagerRetryCountBtnLlSeventh;
    @BindView(R.id.shell_stage_pager_result_first_amount_tv_seventh)
    TextView shellStagePagerResultFirstAmountTvSeventh;
    @BindView(R.id.shell_stage_pager_result_last_amount_tv_seventh)
    TextView shellStagePagerResultLastAmountTvSeventh;
    @BindView(R.id.shell_stage_pager_result_fees_amount_tv_seventh)
    TextView shellStagePagerResultFeesAmountTvSeventh;
    @BindView(R.id.shell_stage_pager_result_total_amount_tv_seventh)
    TextView shellStagePagerResultTotalAmountTvSeventh;

    /**
     * Both wheels live in the one wheelWindow. picker holds the terms and pickers the fee modes,
     * and each popup shows only one of them.
     */
    private WheelView picker;
    private WheelView pickers;

    private View wheelWindow;
    /**
     * amount, rate and times are recomputed from the inputs on every calculation. rate holds a
     * fraction, so an entered 0.5 becomes 0.005.
     */
    private double amount;
    private double rate;
    private int times;
    /**
     * true means fees are paid at once, false means fees are spread over every installment. It
     * starts as paid-at-once until the user picks a mode.
     */
    private boolean type = true;
    public View.OnClickListener mGoBack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage_seventh);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleTv.setText("分期计算器");
        layoutRight.setVisibility(View.INVISIBLE);
        layoutBack.setOnClickListener(mGoBack);
        // Inflated once with no parent and reused by every popup, so every popup shows the same
        // wheels and buttons.
        wheelWindow = LayoutInflater.from(this).inflate(R.layout.shell_common_window_wheel_seventh, null);
        picker = (WheelView) wheelWindow.findViewById(R.id.wheel);
        pickers = (WheelView) wheelWindow.findViewById(R.id.wheels);
    }

    @SuppressLint("InvalidR2Usage")
    @OnClick({R.id.shell_stage_pager_stage_date_ll_seventh, R.id.shell_stage_pager_stage_type_ll_seventh,
            R.id.shell_stage_pager_count_btn_ll_seventh, R.id.shell_stage_pager_retry_count_btn_ll_seventh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shell_stage_pager_stage_date_ll_seventh:

                picker.setVisibility(View.VISIBLE);
                pickers.setVisibility(View.GONE);
                // Cleared first because the same wheel is refilled on every open; without this the
                // terms would pile up.
                picker.clearData();
                picker.addData("2期");
                picker.addData("3期");
                picker.addData("6期");
                picker.addData("9期");
                picker.addData("10期");
                picker.addData("12期");
                picker.addData("18期");
                picker.addData("24期");
                // Always starts centered on the first term, 2期, even if another term was chosen
                // before.
                picker.setCenterItem(0);

                // A new popup wraps the shared wheelWindow on each open; anchoring it to the page
                // root with BOTTOM places it at the screen's foot.
                final WPopupWindow popupWindow = new WPopupWindow(wheelWindow);
                popupWindow.showAtLocation(findViewById(R.id.shell_stage_pager_id), Gravity.BOTTOM, 0, 0);
                // The confirm and cancel listeners are replaced on each open, so the buttons act
                // on the wheel that was just filled. Confirm writes the centered item, closes the
                // popup, then recalculates.
                wheelWindow.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shellStagePagerStageDateTvSeventh.setText(picker.getCenterItem().toString());
                        popupWindow.dismiss();
                        stage();
                    }
                });
                wheelWindow.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.shell_stage_pager_stage_type_ll_seventh:
                picker.setVisibility(View.GONE);
                pickers.setVisibility(View.VISIBLE);
                pickers.clearData();
                pickers.addData("一次性支付");
                pickers.addData("分期收取");
                pickers.setCenterItem(0);

                final WPopupWindow popupWindows = new WPopupWindow(wheelWindow);
                popupWindows.showAtLocation(findViewById(R.id.shell_stage_pager_id), Gravity.BOTTOM, 0, 0);
                wheelWindow.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shellStagePagerStageTypeTvSeventh.setText(pickers.getCenterItem().toString());
                        popupWindows.dismiss();
                        // Compares the exact item text: the first option sets paid-at-once fees,
                        // and the other sets per-installment fees.
                        if ("一次性支付".equals(pickers.getCenterItem().toString())) {
                            type = true;
                        } else {
                            type = false;
                        }
                        stage();
                    }
                });
                wheelWindow.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindows.dismiss();
                    }
                });
                break;
            case R.id.shell_stage_pager_count_btn_ll_seventh:

                // The amount is checked before the rate, so with both empty only the amount prompt
                // shows.
                if (!TextUtils.isEmpty(shellStagePagerStageAmountEtSeventh.getText().toString())) {
                    if (!TextUtils.isEmpty(shellStagePagerStageRateEtSeventh.getText().toString())) {
                        amount = Double.parseDouble(shellStagePagerStageAmountEtSeventh.getText().toString());
                        // Takes the digits before the last 期 in the term label, so "12期" gives 12.
                        // A label without 期 makes substring throw, and non-numeric input makes the
                        // parsers throw.
                        times = Integer.parseInt(shellStagePagerStageDateTvSeventh.getText().toString().substring(0, shellStagePagerStageDateTvSeventh.getText().toString().lastIndexOf("期")));
                        rate = Double.parseDouble(shellStagePagerStageRateEtSeventh.getText().toString()) * 0.01;
                        // per_count is the principal share of each installment, and total_rate is
                        // the fee for one installment (amount times rate). For example, 1200 at
                        // 0.5 over 12期 gives 100 and about 6.
                        double per_count = amount / times;
                        double total_rate = amount * rate;
                        // Paid-at-once mode puts every fee into the first payment. With the same
                        // example: about 100 + 72 = 172 first, 100 for each later payment, 72 in
                        // fees, 1272 in total.
                        if (type) {

                            // The sum is worked out before + "" joins the string, so the label
                            // shows the double's default text, such as 100.0.
                            shellStagePagerResultFirstAmountTvSeventh.setText(per_count + total_rate * times + "");
                            shellStagePagerResultLastAmountTvSeventh.setText(per_count + "");
                            shellStagePagerResultFeesAmountTvSeventh.setText(total_rate * times + "");
                            shellStagePagerResultTotalAmountTvSeventh.setText(amount + total_rate * times + "");
                        } else {

                            // Per-installment mode adds one fee to every payment, so the first and
                            // later payments both show about 106. Fees and total match the
                            // paid-at-once mode.
                            shellStagePagerResultFirstAmountTvSeventh.setText(per_count + total_rate + "");
                            shellStagePagerResultLastAmountTvSeventh.setText(per_count + total_rate + "");
                            shellStagePagerResultFeesAmountTvSeventh.setText(total_rate * times + "");
                            shellStagePagerResultTotalAmountTvSeventh.setText(amount + total_rate * times + "");
                        }
                    } else {
                        Toast.makeText(this, "请输入利率", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "请输入金额", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.shell_stage_pager_retry_count_btn_ll_seventh:
                // Reset clears only the inputs and results; the term and mode labels and the type
                // field keep their last values.
                shellStagePagerStageAmountEtSeventh.setText("");
                shellStagePagerStageRateEtSeventh.setText("");
                shellStagePagerResultFirstAmountTvSeventh.setText("");
                shellStagePagerResultLastAmountTvSeventh.setText("");
                shellStagePagerResultFeesAmountTvSeventh.setText("");
                shellStagePagerResultTotalAmountTvSeventh.setText("");
                break;
        }
    }

    /**
     * Uses the same checks and formulas as the count button and runs after a wheel choice is
     * confirmed. Picking before filling in the amount and rate shows the prompt toast instead of
     * results.
     */
    private void stage() {
        if (!TextUtils.isEmpty(shellStagePagerStageAmountEtSeventh.getText().toString())) {
            if (!TextUtils.isEmpty(shellStagePagerStageRateEtSeventh.getText().toString())) {
                amount = Double.parseDouble(shellStagePagerStageAmountEtSeventh.getText().toString());
                times = Integer.parseInt(shellStagePagerStageDateTvSeventh.getText().toString().substring(0, shellStagePagerStageDateTvSeventh.getText().toString().lastIndexOf("期")));
                rate = Double.parseDouble(shellStagePagerStageRateEtSeventh.getText().toString()) * 0.01;
                double per_count = amount / times;
                double total_rate = amount * rate;
                if (type) {

                    shellStagePagerResultFirstAmountTvSeventh.setText(per_count + total_rate * times + "");
                    shellStagePagerResultLastAmountTvSeventh.setText(per_count + "");
                    shellStagePagerResultFeesAmountTvSeventh.setText(total_rate * times + "");
                    shellStagePagerResultTotalAmountTvSeventh.setText(amount + total_rate * times + "");
                } else {

                    shellStagePagerResultFirstAmountTvSeventh.setText(per_count + total_rate + "");
                    shellStagePagerResultLastAmountTvSeventh.setText(per_count + total_rate + "");
                    shellStagePagerResultFeesAmountTvSeventh.setText(total_rate * times + "");
                    shellStagePagerResultTotalAmountTvSeventh.setText(amount + total_rate * times + "");
                }
            } else {
                Toast.makeText(this, "请输入利率", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both lifecycle overrides only forward to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
