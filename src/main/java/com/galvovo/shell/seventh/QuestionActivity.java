/*
 * Shows a fixed FAQ screen of eight question rows, each with an answer view that opens and
 * collapses accordion-style. onCreate inflates the layout, binds every view field through
 * ButterKnife, then initView fills in the header. This order matters because the fields stay null
 * until bind runs. All question taps go to one handler that switches on the view id and uses eight
 * boolean flags, one per row, as the only record of which answer is open. Each flag is kept in
 * step with its row's arrow drawable and its answer's visibility. The header's back area closes
 * the screen.
 */
package com.galvovo.shell.seventh;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovo.shell.R;

/**
 * Holds no data beyond the bound views and the eight flags; nothing is read from the launching
 * Intent or returned to the caller.
 */
public class QuestionActivity extends FragmentActivity {

    /**
     * Header views from the shared title bar: the container, the tappable back area and its icon,
     * the title text, and a right-hand slot with its label.
     */
    @BindView(R.id.common_title_layout_id)
    RelativeLayout commonTitleLayoutId;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.question_tv_1)
    TextView questionTv1;
    @BindView(R.id.answer_tv_1)
    TextView answerTv1;
    @BindView(R.id.question_tv_2)
    TextView questionTv2;
    @BindView(R.id.answer_tv_2)
    TextView answerTv2;
    @BindView(R.id.question_tv_3)
    TextView questionTv3;
    @BindView(R.id.answer_tv_3)
    TextView answerTv3;
    @BindView(R.id.question_tv_4)
    TextView questionTv4;
    @BindView(R.id.answer_tv_4)
    TextView answerTv4;
    @BindView(R.id.question_tv_5)
    TextView questionTv5;
    @BindView(R.id.answer_tv_5)
    TextView answerTv5;
    @BindView(R.id.question_tv_6)
    TextView questionTv6;
    @BindView(R.id.answer_tv_6)
    TextView answerTv6;
    @BindView(R.id.question_tv_7)
    TextView questionTv7;
    @BindView(R.id.answer_tv_7)
    TextView answerTv7;
    @BindView(R.id.question_tv_8)
    TextView questionTv8;
    @BindView(R.id.answer_tv_8)
    TextView answerTv8;

    /**
     * true means answer 1 is collapsed, so the next tap on question 1 opens it; false means it is
     * open. All flags start true, so the first tap on any row takes the opening branch.
     */
    private boolean isButton1 = true;
    /**
     * Same meaning for rows 2 to 8. Each opening branch sets its own flag false and the other
     * seven true, and each closing branch only sets its own flag true, so at most one flag is
     * false at any moment.
     */
    private boolean isButton2 = true;
    private boolean isButton3 = true;
    private boolean isButton4 = true;
    private boolean isButton5 = true;
    private boolean isButton6 = true;
    private boolean isButton7 = true;
    /**
     * These are plain fields and are never written to savedInstanceState, so a rebuilt activity
     * starts with every flag true again.
     */
    private boolean isButton8 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bind: ButterKnife looks up each @BindView id in this inflated tree, and
        // a required id missing from the layout makes bind throw.
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);
        // Runs after bind because it dereferences titleTv, layoutRight and layoutBack.
        initView();
    }

    public void initView(){
        titleTv.setText("常见问题");
        // INVISIBLE rather than GONE keeps the slot's measured space in the header while hiding
        // it.
        layoutRight.setVisibility(View.INVISIBLE);
        // mGoBack is a field initializer, assigned when the activity object is constructed, so it
        // is already non-null by the time onCreate reaches here.
        layoutBack.setOnClickListener(mGoBack);
    }

    // Toggles the tapped question's answer; opening one collapses all the others.
    @SuppressLint("InvalidR2Usage")
    @OnClick({R.id.question_tv_1, R.id.question_tv_2, R.id.question_tv_3, R.id.question_tv_4, R.id.question_tv_5, R.id.question_tv_6, R.id.question_tv_7, R.id.question_tv_8})
    public void onClick(View view) {
        // Only the eight ids in the @OnClick list are routed here, so there is no default branch;
        // any other id would match no case and change nothing.
        switch (view.getId()) {
            // Example: with every flag true, tapping question 1 opens answer 1 and sets isButton1
            // false. Tapping it again takes the else branch, hides it and sets the flag back to
            // true.
            case R.id.question_tv_1:
                if (isButton1) {
                    // The arrow is the right-hand compound drawable; the nulls clear left, top and
                    // bottom. back_up_icon marks an open row and back_down_icon a collapsed one.
                    questionTv1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_up_icon), null);
                    answerTv1.setVisibility(View.VISIBLE);
                    isButton1 = false;

                    // Collapses the other seven without checking which one was open. Hiding a
                    // hidden view or setting an already-true flag changes nothing, so this is
                    // correct whatever the previous state.
                    answerTv2.setVisibility(View.GONE);
                    answerTv3.setVisibility(View.GONE);
                    answerTv4.setVisibility(View.GONE);
                    answerTv5.setVisibility(View.GONE);
                    answerTv6.setVisibility(View.GONE);
                    answerTv7.setVisibility(View.GONE);
                    answerTv8.setVisibility(View.GONE);
                    isButton2 = true;
                    isButton3 = true;
                    isButton4 = true;
                    isButton5 = true;
                    isButton6 = true;
                    isButton7 = true;
                    isButton8 = true;
                    // Resets every other row's arrow to down, so each arrow keeps matching its
                    // flag after the collapse.
                    questionTv2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv4.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv6.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv7.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv8.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                } else {
                    // Closing touches only row 1, because every other answer was already collapsed
                    // when this one opened.
                    questionTv1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    answerTv1.setVisibility(View.GONE);
                    isButton1 = true;
                }
                break;
            // Row 2 follows the same pattern: its own views and flag change first, then rows 1 and
            // 3 to 8 are collapsed.
            case R.id.question_tv_2:
                if (isButton2) {
                    questionTv2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_up_icon), null);
                    answerTv2.setVisibility(View.VISIBLE);
                    isButton2 = false;

                    answerTv1.setVisibility(View.GONE);
                    answerTv3.setVisibility(View.GONE);
                    answerTv4.setVisibility(View.GONE);
                    answerTv5.setVisibility(View.GONE);
                    answerTv6.setVisibility(View.GONE);
                    answerTv7.setVisibility(View.GONE);
                    answerTv8.setVisibility(View.GONE);
                    isButton1 = true;
                    isButton3 = true;
                    isButton4 = true;
                    isButton5 = true;
                    isButton6 = true;
                    isButton7 = true;
                    isButton8 = true;
                    questionTv1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv4.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv6.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv7.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv8.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                } else {
                    // Closing row 2 leaves all flags true, so the next tap on any row opens it.
                    questionTv2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    answerTv2.setVisibility(View.GONE);
                    isButton2 = true;
                }
                break;
            // Example: with answer 1 open, tapping question 3 finds isButton3 true. It shows
            // answer 3 with an up arrow, hides answer 1 and resets isButton1 to true, leaving only
            // isButton3 false.
            case R.id.question_tv_3:
                if (isButton3) {
                    questionTv3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_up_icon), null);
                    answerTv3.setVisibility(View.VISIBLE);
                    isButton3 = false;

                    answerTv1.setVisibility(View.GONE);
                    answerTv2.setVisibility(View.GONE);
                    answerTv4.setVisibility(View.GONE);
                    answerTv5.setVisibility(View.GONE);
                    answerTv6.setVisibility(View.GONE);
                    answerTv7.setVisibility(View.GONE);
                    answerTv8.setVisibility(View.GONE);
                    isButton1 = true;
                    isButton2 = true;
                    isButton4 = true;
                    isButton5 = true;
                    isButton6 = true;
                    isButton7 = true;
                    isButton8 = true;
                    questionTv1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv4.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv6.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv7.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv8.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                } else {
                    // Closing row 3 reverts only its own arrow, answer and flag.
                    questionTv3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    answerTv3.setVisibility(View.GONE);
                    isButton3 = true;
                }
                break;
            // Each case's collapse list must skip exactly its own index; including it would hide
            // the answer just shown and set its flag back to true.
            case R.id.question_tv_4:
                if (isButton4) {
                    questionTv4.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_up_icon), null);
                    answerTv4.setVisibility(View.VISIBLE);
                    isButton4 = false;

                    answerTv1.setVisibility(View.GONE);
                    answerTv2.setVisibility(View.GONE);
                    answerTv3.setVisibility(View.GONE);
                    answerTv5.setVisibility(View.GONE);
                    answerTv6.setVisibility(View.GONE);
                    answerTv7.setVisibility(View.GONE);
                    answerTv8.setVisibility(View.GONE);
                    isButton1 = true;
                    isButton2 = true;
                    isButton3 = true;
                    isButton5 = true;
                    isButton6 = true;
                    isButton7 = true;
                    isButton8 = true;
                    questionTv1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv6.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv7.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv8.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                } else {
                    // Closing row 4 only; the other rows are already in the collapsed state.
                    questionTv4.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    answerTv4.setVisibility(View.GONE);
                    isButton4 = true;
                }
                break;
            // Row 5 opens after the same three steps for itself, then collapses rows 1 to 4 and 6
            // to 8.
            case R.id.question_tv_5:
                if (isButton5) {
                    questionTv5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_up_icon), null);
                    answerTv5.setVisibility(View.VISIBLE);
                    isButton5 = false;

                    answerTv1.setVisibility(View.GONE);
                    answerTv2.setVisibility(View.GONE);
                    answerTv3.setVisibility(View.GONE);
                    answerTv4.setVisibility(View.GONE);
                    answerTv6.setVisibility(View.GONE);
                    answerTv7.setVisibility(View.GONE);
                    answerTv8.setVisibility(View.GONE);
                    isButton1 = true;
                    isButton2 = true;
                    isButton3 = true;
                    isButton4 = true;
                    isButton6 = true;
                    isButton7 = true;
                    isButton8 = true;
                    questionTv1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv4.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv6.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv7.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv8.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                } else {
                    // Closing row 5 restores its down arrow and sets the flag true so the next tap
                    // reopens it.
                    questionTv5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    answerTv5.setVisibility(View.GONE);
                    isButton5 = true;
                }
                break;
            // Row 6 follows the same pattern; the answers, flags and arrows for the seven other
            // rows are each reset in separate blocks, and all three blocks must list the same
            // rows.
            case R.id.question_tv_6:
                if (isButton6) {
                    questionTv6.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_up_icon), null);
                    answerTv6.setVisibility(View.VISIBLE);
                    isButton6 = false;

                    answerTv1.setVisibility(View.GONE);
                    answerTv2.setVisibility(View.GONE);
                    answerTv3.setVisibility(View.GONE);
                    answerTv4.setVisibility(View.GONE);
                    answerTv5.setVisibility(View.GONE);
                    answerTv7.setVisibility(View.GONE);
                    answerTv8.setVisibility(View.GONE);
                    isButton1 = true;
                    isButton2 = true;
                    isButton3 = true;
                    isButton4 = true;
                    isButton5 = true;
                    isButton7 = true;
                    isButton8 = true;
                    questionTv1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv4.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv7.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv8.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                } else {
                    // Closing row 6 only.
                    questionTv6.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    answerTv6.setVisibility(View.GONE);
                    isButton6 = true;
                }
                break;
            // Row 7 follows the same pattern, skipping index 7 in each collapse block.
            case R.id.question_tv_7:
                if (isButton7) {
                    questionTv7.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_up_icon), null);
                    answerTv7.setVisibility(View.VISIBLE);
                    isButton7 = false;

                    answerTv1.setVisibility(View.GONE);
                    answerTv2.setVisibility(View.GONE);
                    answerTv3.setVisibility(View.GONE);
                    answerTv4.setVisibility(View.GONE);
                    answerTv5.setVisibility(View.GONE);
                    answerTv6.setVisibility(View.GONE);
                    answerTv8.setVisibility(View.GONE);
                    isButton1 = true;
                    isButton2 = true;
                    isButton3 = true;
                    isButton4 = true;
                    isButton5 = true;
                    isButton6 = true;
                    isButton8 = true;
                    questionTv1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv4.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv6.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv8.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                } else {
                    // Closing row 7 only.
                    questionTv7.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    answerTv7.setVisibility(View.GONE);
                    isButton7 = true;
                }
                break;
            // For the last row, each collapse block runs from row 1 to row 7.
            case R.id.question_tv_8:
                if (isButton8) {
                    questionTv8.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_up_icon), null);
                    answerTv8.setVisibility(View.VISIBLE);
                    isButton8 = false;

                    answerTv1.setVisibility(View.GONE);
                    answerTv2.setVisibility(View.GONE);
                    answerTv3.setVisibility(View.GONE);
                    answerTv4.setVisibility(View.GONE);
                    answerTv5.setVisibility(View.GONE);
                    answerTv6.setVisibility(View.GONE);
                    answerTv7.setVisibility(View.GONE);
                    isButton1 = true;
                    isButton2 = true;
                    isButton3 = true;
                    isButton4 = true;
                    isButton5 = true;
                    isButton6 = true;
                    isButton7 = true;
                    questionTv1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv4.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv6.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    questionTv7.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                } else {
                    // Closing row 8 leaves every flag true, the starting state.
                    questionTv8.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.back_down_icon), null);
                    answerTv8.setVisibility(View.GONE);
                    isButton8 = true;
                }
                break;
        }
    }

    /**
     * Public field rather than an anonymous listener inside initView, so it exists from
     * construction and is attached to the back area there.
     */
    public View.OnClickListener mGoBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ends this activity and returns to whatever screen launched it. The flags and open
            // answers are discarded with the instance.
            finish();
        }
    };

    @Override
    public void onResume() {
        // Only delegates to FragmentActivity, so the open or collapsed rows and their flags stay
        // as they were across a pause and resume.
        super.onResume();
    }

    @Override
    public void onPause() {
        // Only delegates to FragmentActivity; nothing is saved or reset when the screen leaves the
        // foreground.
        super.onPause();
    }
}
