/*
 * Shows a full-screen, transparent popup holding an ad image and a close button placed at a
 * position given as screen percentages. The constructor stores the image source and the two
 * percentage strings, then initView inflates the layout, loads the image, positions the close
 * button and sizes the window. Callers may then attach a click handler to the whole content with
 * setOnClicListener.
 */
package com.galvovo.mcc.ui.popwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.galvovo.mcc.R;
import com.galvovo.mcc.util.Tool;
import com.galvovo.utils.LogUtil;
import com.galvovo.utils.ViewUtil;

public class AdPopUpWindow extends PopupWindow{
	/**
	 * Either a String, loaded with Glide, or a Bitmap set directly; any other type leaves the ad
	 * image empty.
	 */
	private Object bitmap;
	private String left,top;
	
	private Context context;
	private View rootView;
	
	public AdPopUpWindow(Context context,Object bitmap,String left,String top) {
		super(context);
		this.context = context;
		this.left = left;
		this.top = top;
		this.bitmap = bitmap;
		initView();
	}
	
	private void initView(){
		rootView = LayoutInflater.from(context).inflate(R.layout.dialog_main_pop_new, null);
		ImageView iv_close = (ImageView)rootView.findViewById(R.id.iv_close);
		if(bitmap instanceof String){
			Glide.with(context).load((String)bitmap).asBitmap().into((ImageView)rootView.findViewById(R.id.iv_ad));
		}else if(bitmap instanceof Bitmap){
			ImageView iv_ad = (ImageView)rootView.findViewById(R.id.iv_ad);
			iv_ad.setImageBitmap((Bitmap)bitmap);
		}
		
		// left/top are percentages of the screen size
		int marginLeft = Integer.parseInt(left)*ViewUtil.getScreenWidth(context)/100-Tool.dip2px(context, 25.0F);
		// Multiplying before dividing keeps integer precision; e.g. top "30" on a 1920px-high
		// screen gives 30*1920/100 = 576, then the 25dp offset is subtracted. A non-numeric string
		// throws NumberFormatException out of the constructor.
		int marginTop =  Integer.parseInt(top)*ViewUtil.getScreenHeight(context)/100-Tool.dip2px(context, 25.0F);
		LogUtil.Log("", "marginLeft="+marginLeft+"marginTop="+marginTop);
		// The cast requires iv_close's parent in the inflated layout to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_close.getLayoutParams();
		params.setMargins(marginLeft, marginTop, 0, 0);
		iv_close.setLayoutParams(params);
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isShowing()){
					dismiss();
				}
			}
		});
		setContentView(rootView);
		// 设置弹框的大小
		setWidth(ViewUtil.getScreenWidth(context));
		setHeight(ViewUtil.getScreenHeight(context));
		setBackgroundDrawable(new ColorDrawable(0));
	}
	
	public void setOnClicListener(View.OnClickListener l){
		rootView.setOnClickListener(l);
	}

}
