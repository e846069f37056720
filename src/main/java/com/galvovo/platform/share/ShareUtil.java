/*
 * Builds one share request per call from the bean and starts it at once. An image is added only
 * for the two image bean types, so a plain ShareBean goes out with title, text and link alone.
 */
package com.galvovo.platform.share;

import android.app.Activity;

import com.galvovo.platform.share.bean.ShareBean;
import com.galvovo.platform.share.bean.ShareImageBean;
import com.galvovo.platform.share.bean.ShareOlnlyImageBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the bean's content (title, text, link, image) to one platform through the share SDK;
 * the listener hears the outcome.
 */
public class ShareUtil {
	private final Activity activity;

	public ShareUtil(Activity activity) {
		this.activity = activity;
	}

	public void doShare(SHARE_MEDIA platform, ShareBean bean, UMShareListener listener) {
		ShareAction action = new ShareAction(activity).setPlatform(platform)
				.withTitle(bean.getTitle())
				.withText(bean.getText())
				.withTargetUrl(bean.getTargetUrl())
				.setCallback(listener);
		// The two image types are checked separately because each extends ShareBean on its own,
		// with no common image getter.
		if (bean instanceof ShareImageBean) {
			action.withImage(((ShareImageBean) bean).getImage());
		} else if (bean instanceof ShareOlnlyImageBean) {
			action.withImage(((ShareOlnlyImageBean) bean).getImage());
		}
		action.share();
	}
}
