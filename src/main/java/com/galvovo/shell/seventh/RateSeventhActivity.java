/*
 * Lets the user pick a loan interest rate from a list or type one, and returns it to the calling
 * activity as the string extra "rate". The loanType extra chooses the list: 2 shows eight rates
 * from 3.43% to 5.39%, and any other value shows the two rates 3.25% and 3.58%. Tapping a row
 * returns that row's rate, with result code 3 for loanType 2 and 2 otherwise. Saving returns the
 * typed text plus "%" with code 2. On destroy, the keyboard is hidden if a height check says it is
 * up.
 */
package com.galvovo.shell.seventh;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovo.shell.R;

public class RateSeventhActivity extends AppCompatActivity {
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
    @BindView(R.id.shell_rate_pager_rate_tv_seventh)
    TextView shellRatePagerRateTvSeventh;
    @BindView(R.id.shell_rate_pager_rate_et_seventh)
    EditText shellRatePagerRateEtSeventh;
    @BindView(R.id.shell_rate_page_recycle_view_seventh)
    RecyclerView shellRatePageRecycleViewSeventh;

    /**
     * Read once in initView and used again in the click handler, which branches the same way, so a
     * tapped row is read from the array that produced it.
     */
    private int loanType;
    // 银行的名字
    private String[] bankName = {"基准利率(3.25%)", "1.1倍"};
    // 银行的数字
    private String[] bankNumber = {"3.25%", "3.58%"};
    /**
     * Parallel to bankNumbers: the label at index i belongs to the rate at index i, so both arrays
     * must keep the same length and order, as must bankName and bankNumber.
     */
    private String[] bankNames = {"7折", "7.5折", "8折", "8.5折", "9折", "9.5折", "基准利率(4.90%)", "1.1倍",};
    // 银行的数字
    private String[] bankNumbers = {"3.43%", "3.68%", "3.92%", "4.17%", "4.41%", "4.66%", "4.90%", "5.39%"};

    private RateSeventhAdapter mRateSeventhAdapter;
    public View.OnClickListener mGoBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_seventh);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleTv.setText("利率详情");
        // Visible on this screen because the right slot acts as the save button.
        layoutRight.setVisibility(View.VISIBLE);
        rightTv.setText("保存");
        layoutBack.setOnClickListener(mGoBack);
        // getInt gives 0 when the key is missing, which falls through to the else branch and shows
        // the two-entry list.
        loanType = getIntent().getExtras().getInt("loanType");
        // A layout manager must be set before the RecyclerView can lay out the adapter's rows.
        shellRatePageRecycleViewSeventh.setLayoutManager(new LinearLayoutManager(this));
        if (loanType == 1) {
           mRateSeventhAdapter = new RateSeventhAdapter(this, bankName, bankNumber);
        } else if (loanType == 2) {
            mRateSeventhAdapter = new RateSeventhAdapter(this, bankNames, bankNumbers);
        } else {
            mRateSeventhAdapter = new RateSeventhAdapter(this, bankName, bankNumber);
        }
        shellRatePageRecycleViewSeventh.setAdapter(mRateSeventhAdapter);
        // position indexes the array the adapter was built with; for loanType 2, tapping row 0
        // returns "3.43%" with result code 3.
        mRateSeventhAdapter.setOnRecyclerViewItemListener(new RateSeventhAdapter.OnRecyclerViewItemListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent();
                if (loanType == 1) {
                    intent.putExtra("rate", bankNumber[position]);
                    RateSeventhActivity.this.setResult(2, intent);
                } else if (loanType == 2){
                    intent.putExtra("rate", bankNumbers[position]);
                    RateSeventhActivity.this.setResult(3, intent);
                } else {
                    intent.putExtra("rate", bankNumber[position]);
                    RateSeventhActivity.this.setResult(2, intent);
                }

                // Finishing right after setResult hands the chosen rate back to the caller.
                RateSeventhActivity.this.finish();
            }

            @Override
            public void onItemLongClickListener(View view, int position) {

            }
        });

        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Sends the text exactly as typed with "%" appended: typing 4.5 returns "4.5%",
                // and an empty field returns just "%".
                intent.putExtra("rate", shellRatePagerRateEtSeventh.getText().toString() + "%");
                // This path uses result code 2 whatever the loanType.
                RateSeventhActivity.this.setResult(2, intent);
                RateSeventhActivity.this.finish();
            }
        });
    }

    // 判断软键盘是否弹起
    private boolean isSoftShowing() {
        //获取当前屏幕的真实高度
        int screenHeight = getWindow().getDecorView().getHeight();

        //获取当前屏幕的可用高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        //当前屏幕的真实高度-可见高度
        int bottom = screenHeight - rect.bottom;
        // The navigation bar height is subtracted because it also lies in the gap between the
        // decor view and the visible frame; whatever remains is attributed to the keyboard.
        int navigationBarHeight = getSoftButtonsBarHeight();

        // Any nonzero remainder, positive or negative, counts as the keyboard being shown.
        if (bottom - navigationBarHeight != 0) {
            return true;      // 软件盘弹起
        } else {
            return false;
        }
    }

    // 获取NavigationBar高度
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        // getMetrics reports the usable height and getRealMetrics the full display height, which
        // needs API 17, hence the TargetApi. Their difference is taken as the bar height: 1920
        // real and 1794 usable gives 126.
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Returns 0 instead of a negative number when the usable height is not below the real one.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        boolean softShowing = isSoftShowing();
        if(softShowing){
            // toggleSoftInput flips the current state, so it is called only after the check says
            // the keyboard is up. HIDE_NOT_ALWAYS leaves it open if the user explicitly opened it.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
