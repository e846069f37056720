/*
 * A TitleView whose bottom divider line is hidden once the base constructor has built the title
 * bar; the shorter constructors all delegate to the three-argument one.
 */
package com.galvovo.mcc.ui.title;

import android.content.Context;
import android.util.AttributeSet;

public class RegisterModuleTitleView extends TitleView {

	public RegisterModuleTitleView(Context context) {
		this(context, null);
	}

	public RegisterModuleTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RegisterModuleTitleView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		hideBottomLine();
	}

}
