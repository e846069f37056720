/*
 * Shows a one-column picker over the strings passed in the launching intent as "data", "pos" and
 * "title", and reports the chosen string and its index through a static callback. A caller
 * registers the callback with setOnValueSelectEvent before starting this activity. Confirm calls
 * it with the index tracked by the value-change listener. Cancel, a tap on the outer layout and
 * back all drop it without calling it.
 */
package com.galvovo.mcc.component;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.ui.number.NumberPicker;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;

import java.util.ArrayList;

public class PickerActivity extends MyBaseActivity {

	NumberPicker numberPicker;
	TextView tv_tip;
	/**
	 * Mirrors the picker's current value: loadData seeds it from "pos", onValueChange updates it,
	 * and confirm reads it instead of querying the picker.
	 */
	private int selectIndex = 0;
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_picker);
		numberPicker = (NumberPicker) findViewById(R.id.number_picker);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
	}

	@Override
	public void initListener() {
		findViewById(R.id.tv_cancel).setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				// Dropping the callback here means a cancelled pick never reaches the caller.
				_event = null;
				onBackPressed();
			}
		});
		findViewById(R.id.layout_click).setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				_event = null;
				onBackPressed();
			}
		});
		findViewById(R.id.tv_confirm).setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
                if(_event!=null){
                    // Indexes the displayed list, e.g. data ["a","b","c"] scrolled to 2 calls
                    // select("c", 2).
                    _event.select(numberPicker.getDisplayedValues().get(selectIndex), selectIndex);
                }
				_event = null;
				onBackPressed();
			}
		});
		numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				selectIndex = newVal;
			}
		});
	}

	@Override
	public void loadData() {
		ArrayList<String> datas = getIntent().getStringArrayListExtra("data");
		numberPicker.setDisplayedValues(datas);
		numberPicker.setMinValue(0);
		// Values run from 0 to size-1, so an empty list gives a max of -1; a missing "data" extra
		// leaves datas null and size() throws.
		numberPicker.setMaxValue(datas.size() - 1);
		int pos = getIntent().getIntExtra("pos", 0);
		// Seeding selectIndex lets a confirm without any scrolling return the starting position.
		selectIndex = pos;
		numberPicker.setValue(pos);
		tv_tip.setText(getIntent().getStringExtra("title"));
	}

	@Override
	public void handleMessage(Message msg) {

	}

	public interface OnValueSelectEvent{
		void select(String value, int index);
	}
	/**
	 * Static, so every instance shares it; it holds the callback from setOnValueSelectEvent until
	 * confirm, cancel or back.
	 */
	static OnValueSelectEvent _event;
	public static void setOnValueSelectEvent(OnValueSelectEvent event){
		_event = event;
	}

	@Override
	public void onBackPressed() {
		// Clearing the shared static keeps a stale callback from firing in a later picker started
		// without one.
		_event = null;
		super.onBackPressed();
		overridePendingTransition(R.animator.share_bottom_nomal,R.animator.bottom_out);
	}
}
