/*
 * A bottom popup with three linked wheels for province, city and area, filled from a list of
 * Province objects. Changing the province wheel rebuilds the city and area lists from that
 * province's first city; changing the city wheel rebuilds only the area list; the three selected
 * indices are kept in fields. Confirm joins the three selected names and hands them to the
 * SelectCityEvent callback, and showing the popup dims the host activity until it is dismissed.
 */
package com.galvovo.mcc.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.ListWheelAdapter;

import com.galvovo.mcc.R;
import com.galvovo.mcc.lend.bean.city.City;
import com.galvovo.mcc.lend.bean.city.Province;
import com.galvovo.sdk.component.interfaces.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择器
 */
public class SelectorCityPicker extends PopupWindow {

	private Activity context;
	private View mMenuView;
	private List<Province> cityJson = null;
	/**
	 * Display lists currently backing the three wheels; confirm reads names from them by the
	 * selected indices, so each is replaced whenever its wheel's adapter is.
	 */
	List<String> provinces;
	List<String> citys;
	List<String> areas;
	private AbstractWheel province_picker, city_picker, area_picker;
	/**
	 * Current wheel positions, reset to 0 in step with the lower wheels whenever a higher wheel
	 * changes.
	 */
	private int proSelect, citySelect, areaSelect;
	private String cityStr = "";

	public SelectorCityPicker(Activity context, List<Province> cityJson, String title) {
		this.context = context;
		this.cityJson = cityJson;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.layout_choose_city_picker, null);
		province_picker = (AbstractWheel) mMenuView
				.findViewById(R.id.province_picker);
		city_picker = (AbstractWheel) mMenuView.findViewById(R.id.city_picker);
		area_picker = (AbstractWheel) mMenuView.findViewById(R.id.area_picker);
		TextView title_view = (TextView) mMenuView.findViewById(R.id.tv_tip);
		title_view.setText(title);
		initListener(mMenuView);
		provinces = new ArrayList<String>();
		for (int i = 0; i < cityJson.size(); i++) {
			provinces.add(cityJson.get(i).getName());
		}
		province_picker.setViewAdapter(new ListWheelAdapter<String>(context,
				provinces));
		province_picker.setCurrentItem(0);
		
		citys = new ArrayList<String>();
		// Initial city and area lists come from the first province and its first city, matching
		// the wheels' starting item 0; an empty province list or a first province without cities
		// throws IndexOutOfBoundsException here.
		for (int i = 0; i < cityJson.get(0).getCity().size(); i++) {
			citys.add(cityJson.get(0).getCity().get(i).getName());
		}
		city_picker.setViewAdapter(new ListWheelAdapter<String>(context, citys));
		city_picker.setCurrentItem(0);
		areas = new ArrayList<String>();
		for (int i = 0; i < cityJson.get(0).getCity().get(0).getArea().size(); i++) {
			areas.add(cityJson.get(0).getCity().get(0).getArea().get(i));
		}
		area_picker.setViewAdapter(new ListWheelAdapter<String>(context, areas));
		area_picker.setCurrentItem(0);
		
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// Any touch outside the window dismisses it; returning false lets the event continue to
		// the popup's normal handling.
		this.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
				}
				return false;
			}
		});
		this.setAnimationStyle(R.style.CityPopupAnimation);
		this.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * The activity is dimmed only when the picker is actually shown.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Dims first so the effect is in place as the window appears; the dismiss listener
		// installed there restores full opacity.
		setPopupWindowAttributes(context);
		super.showAtLocation(parent, gravity, x, y);
	}

	private SelectCityEvent selectCityEvent;
	public void setSelectCityEvent(SelectCityEvent selectCityEvent) {
		this.selectCityEvent = selectCityEvent;
	}
	

	/**
	 * Sets the activity window's alpha to 0.25 and installs a dismiss listener that puts it back
	 * to 1; this replaces any dismiss listener set earlier, since PopupWindow keeps one.
	 */
	public void setPopupWindowAttributes(final Activity activity) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.25f;
		context.getWindow().setAttributes(lp);
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = activity.getWindow()
						.getAttributes();
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
			}
		});
	}
	
	OnWheelChangedListener provinceChange = new OnWheelChangedListener() {

		@Override
		public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			// E.g. moving from province 0 to 3 sets proSelect to 3, fills the city wheel with
			// province 3's cities and the area wheel with its first city's areas, both at position
			// 0.
			proSelect = newValue;
			citySelect = 0;
			areaSelect = 0;

			citys = new ArrayList<String>();
			for (int i = 0; i < cityJson.get(proSelect).getCity().size(); i++) {
				citys.add(cityJson.get(proSelect).getCity().get(i).getName());
			}
			city_picker.setViewAdapter(new ListWheelAdapter<String>(context,
					citys));
			city_picker.setCurrentItem(0);
			
			areas = new ArrayList<String>();
			for (int i = 0; i < cityJson.get(proSelect).getCity().get(0).getArea().size(); i++) {
				areas.add(cityJson.get(proSelect).getCity().get(0).getArea().get(i));
			}
			area_picker.setViewAdapter(new ListWheelAdapter<String>(context,
					areas));
			area_picker.setCurrentItem(0);

		}
	};
	
	OnWheelChangedListener cityChange = new OnWheelChangedListener() {

		@Override
		public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			// Looks up areas under the current proSelect, so it relies on provinceChange having
			// already updated that index.
			citySelect = newValue;
			areaSelect = 0;

			areas = new ArrayList<String>();
			for (int i = 0; i < cityJson.get(proSelect).getCity().get(citySelect).getArea().size(); i++) {
				areas.add(cityJson.get(proSelect).getCity().get(citySelect).getArea().get(i));
			}
			area_picker.setViewAdapter(new ListWheelAdapter<String>(context,
					areas));
			area_picker.setCurrentItem(0);
		}
	};
	
	OnWheelChangedListener areaChange = new OnWheelChangedListener() {

		@Override
		public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			areaSelect = newValue;
		}
	};

	private void initListener(View mMenuView) {
		mMenuView.findViewById(R.id.tv_cancel).setOnClickListener(
				new NoDoubleClickListener() {

					@Override
					public void onNoDoubleClick(View view) {
						dismiss();
					}
				});
		mMenuView.findViewById(R.id.tv_confirm).setOnClickListener(
				new NoDoubleClickListener() {

					@Override
					public void onNoDoubleClick(View view) {
						// Produces names separated by two spaces, e.g. indices (2, 0, 1) give
						// provinces[2] + "  " + citys[0] + "  " + areas[1].
						cityStr = provinces.get(proSelect) + "  "
								+ citys.get(citySelect) + "  "
								+ areas.get(areaSelect);
					
						// setSelectCityEvent must have been called before confirm is tapped; the
						// callback runs before the popup dismisses.
						selectCityEvent.onSelectCity(cityStr);
						dismiss();
					}
				});
		
		province_picker.addChangingListener(provinceChange);
		city_picker.addChangingListener(cityChange);
		area_picker.addChangingListener(areaChange);
		
	}

	/**
	 * Receives the joined province, city and area text when the user confirms.
	 */
	public interface SelectCityEvent {
		public void onSelectCity(String city);
	}

}
