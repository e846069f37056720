/*
 * A title bar that inflates its own layout into itself, sizes the bar to 8% of screen height,
 * reads the title and side-text sizes from dimension resources, and then hides every part. Callers
 * reveal pieces afterwards: a centre title, left and right tappable areas holding an image or
 * text, a close text, and a bottom line. On each layout pass, onLayout resizes the title box
 * toward an equal gap on both sides of the screen, posting a fresh layout request when it changes
 * the width.
 */
package com.galvovo.mcc.ui.title;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.util.ResourceUtil;
import com.galvovo.utils.ViewUtil;

/**
 * 标题控件
 */
public class TitleView extends RelativeLayout {
	private TextView mTitle;
	private RelativeLayout titleView;
	private RelativeLayout leftTitleView;
	private RelativeLayout rightTitleView;
	private ImageView mLeftImageBtn;
	private ImageView mRightImageBtn;
	private TextView mLeftTextBtn;
	private TextView mRightTextBtn;
	public TextView  closeText;
	private View v_bottom_line;
	/**
	 * Loaded once in initSize and applied as sp values each time a title or button text is set.
	 */
	private int titleSize;
	private int textSize;
	
	private RelativeLayout rl_title_text;
	/**
	 * Screen width read at construction; onLayout centres against this, not the view's own width.
	 */
	private int screenWidth;
	/**
	 * Bound to the looper of the thread that constructs the view; used to defer requestLayout
	 * until after the current layout pass.
	 */
	private Handler mHandler;
	
	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		inflater.inflate(R.layout.view_layout_title_, this, true);
		screenWidth = ViewUtil.getScreenWidth(context);
		mHandler = new Handler();
		
		// Order matters: views must be looked up before initSize resizes titleView and before
		// hidenAll hides them.
		initViews();
		initSize();
		hidenAll();
	}

	public void initViews() {
		titleView = (RelativeLayout) findViewById(R.id.title_view);
		leftTitleView = (RelativeLayout) findViewById(R.id.title_left);
		rightTitleView = (RelativeLayout) findViewById(R.id.title_right);
		mLeftImageBtn = (ImageView) findViewById(R.id.left_image_btn);
		mLeftTextBtn = (TextView) findViewById(R.id.left_text_btn);
		mRightImageBtn = (ImageView) findViewById(R.id.right_image_btn);
		mRightTextBtn = (TextView) findViewById(R.id.right_text_btn);
		
		rl_title_text = (RelativeLayout) findViewById(R.id.rl_title_text);
		mTitle = (TextView) findViewById(R.id.title_text);
		closeText = (TextView) findViewById(R.id.close_text);
		v_bottom_line = findViewById(R.id.v_bottom_line);
	}

	public void setTitleBackColor(int color) {
		titleView.setBackgroundColor(color);
	}
	
	public void setTitleBackDrawable(Drawable background) {
		titleView.setBackground(background);
	}

	public void initSize() {
		int height = ViewUtil.getScreenHeight(getContext());
		// E.g. a 1920px-high screen gives a 153px bar; the cast truncates 153.6.
		int titleHeight = (int) (height * 0.08);

		// The cast requires titleView's parent in the inflated layout to be a RelativeLayout.
		RelativeLayout.LayoutParams lp = (LayoutParams) titleView
				.getLayoutParams();
		lp.height = titleHeight;
		titleView.setLayoutParams(lp);

		titleSize = ResourceUtil.getXmlDef(getContext(),
				R.dimen.title_text_size);
		textSize = ResourceUtil.getXmlDef(getContext(),
				R.dimen.title_other_text_size);
	}

	/**
	 * 设置TitleView两边的留白
	 * 
	 * @param padding
	 */
	public void setTitlePadding(int padding) {
		leftTitleView.setPadding(padding, 0, padding, 0);
		rightTitleView.setPadding(padding, 0, padding, 0);
	}

	/**隐藏标题的下划线*/
	public void hideBottomLine() {
		v_bottom_line.setVisibility(View.GONE);
	}
	
	public void setTitle(String text) {
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(text);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
	}
	
	public void setWhiteTitle(String text) {
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(text);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
		mTitle.setTextColor(getResources().getColor(R.color.white));
		titleView.setBackgroundColor(getResources().getColor(R.color.theme_color));
		
	}

	public void setTitle(int stringID) {
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(stringID);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
	}

	
	/**
	 * Hides the title and both side areas with their image and text buttons; the close text and
	 * bottom line are untouched.
	 */
	public void hidenAll() {
		mTitle.setVisibility(View.GONE);
		leftTitleView.setVisibility(View.GONE);
		rightTitleView.setVisibility(View.GONE);
		mLeftImageBtn.setVisibility(View.GONE);
		mLeftTextBtn.setVisibility(View.GONE);
		mRightImageBtn.setVisibility(View.GONE);
		mRightTextBtn.setVisibility(View.GONE);
	}

	public void showLeftButton(OnClickListener listener) {
		leftTitleView.setVisibility(View.VISIBLE);
		leftTitleView.setOnClickListener(listener);
	}

	/**
	 * Right text and right image are toggled as a pair, so only one of them is visible after
	 * either call.
	 */
	public void showRightTextView() {
		mRightTextBtn.setVisibility(View.VISIBLE);
		mRightImageBtn.setVisibility(View.GONE);
	}
	public void hiddenRightTextView() {
		mRightTextBtn.setVisibility(View.GONE);
		mRightImageBtn.setVisibility(View.VISIBLE);
	}

	public void hiddenLeftButton() {
		leftTitleView.setVisibility(View.GONE);
		leftTitleView.setOnClickListener(null);
	}

	public void setLeftImageButton(int imageID) {
		mLeftImageBtn.setVisibility(View.VISIBLE);
		mLeftImageBtn.setBackgroundResource(imageID);
	}

	public void hiddenLeftImageButton() {
		mLeftImageBtn.setVisibility(View.GONE);
	}

	public void setLeftTextButton(String text) {
		mLeftTextBtn.setVisibility(View.VISIBLE);
		mLeftTextBtn.setText(text);
		mLeftTextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}
	
	public void setLeftWhiteTextButton(String text) {
		mLeftTextBtn.setVisibility(View.VISIBLE);
		mLeftTextBtn.setText(text);
		mLeftTextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		mLeftTextBtn.setTextColor(getResources().getColor(R.color.white));
	}

	public void setLeftTextButton(int stringID) {
		mLeftTextBtn.setVisibility(View.VISIBLE);
		mLeftTextBtn.setText(stringID);
		mLeftTextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}

	public void hiddenLeftTextButton() {
		mLeftTextBtn.setVisibility(View.GONE);
	}

	public void showRightButton(OnClickListener listener) {
		rightTitleView.setVisibility(View.VISIBLE);
		rightTitleView.setOnClickListener(listener);
	}

	public void hiddenRightButton() {
		// Only a visible right area is hidden and has its listener cleared; a hidden one keeps
		// whatever listener it had.
		if(rightTitleView.getVisibility()==View.VISIBLE){
			rightTitleView.setVisibility(View.GONE);
			rightTitleView.setOnClickListener(null);
		}
	}

	public void setRightImageButton(int imageID) {
		mRightImageBtn.setVisibility(View.VISIBLE);
		mRightImageBtn.setBackgroundResource(imageID);
	}

	public void hiddenRightImageButton() {
		mRightImageBtn.setVisibility(View.GONE);
	}

	/**
	 * Overwrites the right image's layout size in pixels; the parameter order is height then
	 * width.
	 */
	public void setRightImageBound(int height, int width) {
		ViewGroup.LayoutParams layoutParams = mRightImageBtn.getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = width;

		mRightImageBtn.setLayoutParams(layoutParams);
	}
	
	public void setRightTextButton(String text) {
		mRightTextBtn.setVisibility(View.VISIBLE);
		mRightTextBtn.setText(text);
		mRightTextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}
	
	public TextView getRightTextView() {
		return mRightTextBtn;
	}
	
	public void setRightTextButton(int stringID) {
		mRightTextBtn.setVisibility(View.VISIBLE);
		mRightTextBtn.setText(stringID);
		mRightTextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}
	/**
	 * visible takes a View visibility constant such as VISIBLE or GONE.
	 */
	public void setCloseVisibility(int visible,OnClickListener listener) {
		closeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		closeText.setVisibility(visible);
		closeText.setOnClickListener(listener);
		
	}
	
	RelativeLayout.LayoutParams mTitleLp;
	RelativeLayout.LayoutParams rl_title_textLp;
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// LayoutParams are fetched once and then edited in place on later passes.
		if (mTitleLp == null) {
			mTitleLp = (LayoutParams) mTitle.getLayoutParams();
			rl_title_textLp = (LayoutParams) rl_title_text.getLayoutParams();
		}
			
		// keep the title area centered on the screen
		if (rl_title_textLp.width != screenWidth - (rl_title_text.getLeft() * 2) &&
				rl_title_text.getLeft() > screenWidth - rl_title_text.getRight()) {
			// When the left gap exceeds the right gap, the width becomes the span that leaves the
			// left gap on both sides: with screenWidth 1080, left 300 and right 900, 1080 - 600 =
			// 480. Comparing against the current width first means a pass that already has this
			// width changes nothing, which stops the layout from looping.
			rl_title_textLp.width = screenWidth - (rl_title_text.getLeft() * 2);
			rl_title_text.setLayoutParams(rl_title_textLp);
			// The title text gets the same width so its own layout matches the box.
			mTitleLp.width = rl_title_textLp.width;
			mTitle.setLayoutParams(mTitleLp);
			// Posting defers requestLayout until this layout pass has finished.
			mHandler.post(requestRunnable);
		} else if (rl_title_textLp.width != (rl_title_text.getRight() * 2) - screenWidth &&
				rl_title_text.getLeft() < screenWidth - rl_title_text.getRight()) {
			// Mirror case for a larger right gap: with left 200 and right 800 on a 1080px screen,
			// the right gap is 280 and the width becomes 800*2 - 1080 = 520.
			rl_title_textLp.width = ((rl_title_text.getRight() * 2) - screenWidth);
			rl_title_text.setLayoutParams(rl_title_textLp);
			mTitleLp.width = rl_title_textLp.width;
			mTitle.setLayoutParams(mTitleLp);
			mHandler.post(requestRunnable);
		}
	}
	
	private Runnable requestRunnable = new Runnable() {
		
		@Override
		public void run() {
			requestLayout();
		}
	};
	
	public TextView getTitleTextView() {
		return mTitle;
	}
	
}
