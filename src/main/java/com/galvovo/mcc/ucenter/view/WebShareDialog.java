/*
 * Builder-style wrapper around an ActionSheetDialog. setDataList and setOnShareEvent store the
 * settings, builder() creates the sheet with one item per platform, and show() displays it. show()
 * uses the sheet made by builder(), so builder() must be called first.
 */
package com.galvovo.mcc.ucenter.view;

import android.content.Context;

import com.galvovo.sdk.component.ui.dailog.ActionSheetDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * "分享到" sheet listing the given platforms; choosing one reports it to the share event.
 */
public class WebShareDialog {
	public interface ShareEvent {
		void onShare(SHARE_MEDIA platform);
	}

	private final Context context;
	/**
	 * Starts empty, so builder() called without setDataList gives a sheet with only its title.
	 * setDataList keeps the given list itself.
	 */
	private List<SHARE_MEDIA> platforms = new ArrayList<>();
	private ShareEvent shareEvent;
	private ActionSheetDialog sheet;

	public WebShareDialog(Context context) {
		this.context = context;
	}

	public WebShareDialog setDataList(List<SHARE_MEDIA> platforms) {
		this.platforms = platforms;
		return this;
	}

	public WebShareDialog setOnShareEvent(ShareEvent shareEvent) {
		this.shareEvent = shareEvent;
		return this;
	}

	public WebShareDialog builder() {
		sheet = new ActionSheetDialog(context).builder().setTitle("分享到");
		// Items appear in list order, and each click listener captures its own platform. The index
		// passed to onClick is not used.
		for (final SHARE_MEDIA platform : platforms) {
			sheet.addSheetItem(nameOf(platform), ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					// shareEvent is read at click time, so setOnShareEvent still takes effect when
					// called after builder().
					if (shareEvent != null) {
						shareEvent.onShare(platform);
					}
				}
			});
		}
		return this;
	}

	public void show() {
		sheet.show();
	}

	/**
	 * Six platforms have fixed Chinese names, and any other constant is shown by its enum name.
	 */
	private static String nameOf(SHARE_MEDIA platform) {
		switch (platform) {
			case QQ:
				return "QQ";
			case QZONE:
				return "QQ空间";
			case WEIXIN:
				return "微信";
			case WEIXIN_CIRCLE:
				return "微信朋友圈";
			case SINA:
				return "新浪微博";
			case SMS:
				return "短信";
			default:
				return platform.name();
		}
	}
}
