/*
 * Opens a QQ chat with a fixed account by starting an ACTION_VIEW intent on a mqqwpa URI, from
 * either an Activity or a support Fragment. If the start throws, it prints the stack trace and
 * shows a toast asking the user to make sure the QQ client is installed.
 */
package com.galvovo.mcc.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.galvovo.utils.ToastUtil;

public class Jump2QQ {
    private static final String QQ = "100000001";
    private static final String QQ_URL = "mqqwpa://im/chat?chat_type=crm&uin=" + QQ + "&version=1&src_type=web&web_src=file:://";
    private static final boolean isOpenQQ = true;

    public static void jump2QQ(Activity aty) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_URL));

            // Throws ActivityNotFoundException, for example, when no installed app handles the
            // mqqwpa scheme.
            aty.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(aty, "请确认安装了QQ客户端");
        }
    }

    public static void jump2QQ(android.support.v4.app.Fragment fragment) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_URL));

            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(fragment.getContext(), "请确认安装了QQ客户端");
        }
    }
}
