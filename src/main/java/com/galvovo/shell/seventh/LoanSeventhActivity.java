/*
 * Reads the three inputs when the count button is pressed, checks them, and passes them to
 * AverageCapitalUtils. The total interest goes into one text view. Each period of the returned
 * plan becomes a text row in planLl, read by the map keys "periods", "monthResAndPri", "monthPri",
 * "monthInvest" and "surplusMoney".
 */
package com.galvovo.shell.seventh;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovo.shell.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Loan calculator: amount, annual rate (%) and months give the equal-principal repayment plan,
 * one row per period, and the total interest.
 */
public class LoanSeventhActivity extends BaseSeventhActivity {
    private EditText amountEt;
    private EditText rateEt;
    private EditText monthsEt;
    private TextView interestTv;
    private LinearLayout planLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_seventh);
        ((TextView) findViewById(R.id.title_tv)).setText("贷款计算器");
        findViewById(R.id.layout_right).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        amountEt = (EditText) findViewById(R.id.shell_loan_pager_amount_et_seventh);
        rateEt = (EditText) findViewById(R.id.shell_loan_pager_rate_et_seventh);
        monthsEt = (EditText) findViewById(R.id.shell_loan_pager_months_et_seventh);
        interestTv = (TextView) findViewById(R.id.shell_loan_pager_interest_tv_seventh);
        planLl = (LinearLayout) findViewById(R.id.shell_loan_pager_plan_ll_seventh);
        findViewById(R.id.shell_loan_pager_count_btn_seventh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count();
            }
        });
    }

    /**
     * Checks the fields in order and shows only the first problem it finds, so an empty amount
     * hides any rate or months problem.
     */
    private void count() {
        if (TextUtils.isEmpty(amountEt.getText())) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(rateEt.getText())) {
            Toast.makeText(this, "请输入利率", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(monthsEt.getText()) || Integer.parseInt(monthsEt.getText().toString()) == 0) {
            Toast.makeText(this, "请输入期数", Toast.LENGTH_LONG).show();
        } else {
            // The BigDecimal is built from the text, so a decimal entry such as 0.1 keeps its
            // exact value.
            BigDecimal amount = new BigDecimal(amountEt.getText().toString());
            BigDecimal rate = new BigDecimal(rateEt.getText().toString());
            int months = Integer.parseInt(monthsEt.getText().toString());
            // ROUND_DOWN truncates to two places, so 1234.567 is shown as 1234.56.
            interestTv.setText("利息总额：" + AverageCapitalUtils.getInterestCount(amount, rate, months).setScale(2, BigDecimal.ROUND_DOWN));
            // Removes the rows from the previous press so that pressing again replaces the plan.
            planLl.removeAllViews();
            List<Map<String, Object>> plan = AverageCapitalUtils.getPerMonthPrincipalInterest(amount, rate, BigDecimal.ZERO, months);
            for (Map<String, Object> period : plan) {
                TextView row = new TextView(this);
                // Padding values are in pixels.
                row.setPadding(0, 8, 0, 8);
                row.setText("第" + period.get("periods") + "期  月供 " + period.get("monthResAndPri")
                        + "  本金 " + period.get("monthPri")
                        + "  利息 " + ((BigDecimal) period.get("monthInvest")).setScale(2, BigDecimal.ROUND_DOWN)
                        + "  剩余 " + period.get("surplusMoney"));
                planLl.addView(row);
            }
        }
    }
}
