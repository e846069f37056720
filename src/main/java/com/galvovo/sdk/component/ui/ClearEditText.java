/*
 * Extends EditText with a clear icon shown as the right compound drawable. A text watcher and an
 * internal focus listener show the icon only while the field is focused and not empty, and a touch
 * released over the icon empties the text. The internal listener is installed through super, so
 * outside focus listeners are collected in a list and called before the icon updates. When the
 * field is bound to a custom keyboard, touches are consumed without EditText's own handling.
 */
package com.galvovo.sdk.component.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.galvovo.framework.R;
import com.galvovo.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class ClearEditText extends EditText {
	/**
	 * 删除按钮在x轴上的偏移量，用于计算点击范围
	 */
	private int x = 0;
	/**
	 * 删除按钮的引用
	 */
	private Drawable mClearDrawable;
	/**
	 * 获取焦点
	 */
	private boolean hasFoucs;

	/**
	 * 焦点监听器
	 */
	List<OnFocusChangeListener> focusListeners;
	/**
	 * 是否绑定了自定义键盘
	 */
	private boolean isBindToCustomerKb;

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		addTextViewEvent();
	}

	public ClearEditText(Context context) {
		this(context, null);
		addTextViewEvent();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
		addTextViewEvent();
	}

	private void init(Context context) {
		mClearDrawable = getResources().getDrawable(R.drawable.edt_clear);
		x = ConvertUtil.dip2px(context, 4);
		// 设置图片的大小
		mClearDrawable.setBounds(-x, 0, mClearDrawable.getIntrinsicWidth() - x, mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		isBindToCustomerKb = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Index 2 is the right drawable, which setClearIconVisible sets to null while hidden,
			// so a hidden icon cannot be tapped.
			Drawable drawable = getCompoundDrawables()[2];
			// 点击位置落在删除图案的横向范围内才清空文本
			boolean touchable = drawable != null && (event.getX() > (getWidth() - x - getTotalPaddingRight()) && event.getX() < (getWidth() - x - getPaddingRight()));
			if (touchable) {
				this.setText("");
			}
		}

		// With a custom keyboard bound, returning true consumes the event without calling super,
		// so EditText's own touch handling is skipped.
		return !this.isBindToCustomerKb ? super.onTouchEvent(event) : true;
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		// Keeps the left, top and bottom drawables and swaps only the right one;
		// setCompoundDrawables relies on the bounds already set in init.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * 添加输入事件和焦点事件
	 */
	private void addTextViewEvent() {
		this.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (hasFoucs) {
					setClearIconVisible(s.length() > 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		super.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (focusListeners != null) {
					for (int i = 0; i < focusListeners.size(); i++)
						focusListeners.get(i).onFocusChange(v, hasFocus);
				}
				hasFoucs = hasFocus;
				if (hasFocus) {
					setClearIconVisible(getText().length() > 0);
				} else {
					setClearIconVisible(false);
				}
			}
		});
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		// Created on first registration; the internal focus listener calls each added listener in
		// the order it was added.
		if (focusListeners == null)
			focusListeners = new ArrayList<OnFocusChangeListener>();
		focusListeners.add(l);
	}

	/**
	 * 是否绑定了自定义键盘
	 */
	public boolean isBindToCustomerKb() {
		return isBindToCustomerKb;
	}

	/**
	 * 设置是否绑定自定义键盘
	 */
	public void setBindToCustomerKb(boolean isBindToCustomerKb) {
		this.isBindToCustomerKb = isBindToCustomerKb;
	}
}
