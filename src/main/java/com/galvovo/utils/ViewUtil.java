/*
 * Static UI and device helpers: toast and confirm-dialog shortcuts, one shared loading dialog,
 * screen, package and device facts, and touch-area widening. Only the loading pair keeps state:
 * showLoading stores its dialog in the static loadingDialog field and hideLoading takes it out
 * again, so one call can close a dialog opened from another screen. Every other method reads its
 * answer fresh from the Context, Build or Environment on each call.
 */
package com.galvovo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.TouchDelegate;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovo.sdk.component.ui.dailog.AlertDialog;
import com.galvovo.sdk.component.ui.dailog.OnDialogClickEvent;

public class ViewUtil {
    /**
     * Holds at most one dialog; hideLoading clears it before dismissing, so a second hideLoading
     * finds nothing to close.
     */
    private static Dialog loadingDialog;

    public static void showToast(Context context, String msg) {
        ToastUtil.showToast(context, msg);
    }

    /**
     * 弹出确认框，按钮文字为空的按钮不显示；type保留给调用方区分弹框类型
     */
    public static void showAlertDialog(Activity activity, int type, String title, String msg, String negative,
                                       String positive, final OnDialogClickEvent event) {
        // Title and message are set whatever they contain; only the buttons depend on their text.
        AlertDialog dialog = new AlertDialog(activity).builder().setTitle(title).setMsg(msg);
        // A blank negative text adds no negative button, and a null event makes its click call
        // nothing here.
        if (!StringUtil.isBlank(negative)) {
            dialog.setNegativeButton(negative, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (event != null) event.onNegativeClick();
                }
            });
        }
        if (!StringUtil.isBlank(positive)) {
            dialog.setPositiveButton(positive, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (event != null) event.onPositiveClick();
                }
            });
        }
        dialog.show();
    }

    /**
     * 显示全局唯一的加载框，已有的先关闭
     */
    public static void showLoading(Activity activity, String msg) {
        // Runs before the activity check, so an old loading dialog is dropped even when no new one
        // can be shown.
        hideLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 20 dp in pixels, e.g. density 2.0 gives 40 px of padding on each side.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        // ARGB colour with alpha 0xcc: a mostly opaque black panel behind the spinner and white
        // text.
        layout.setBackgroundColor(0xcc000000);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText(msg);
        layout.addView(text);
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Back press and outside taps do not close it; only hideLoading, or a later showLoading
        // calling it, does.
        dialog.setCancelable(false);
        // The transparent window background hides the default dialog frame, so only the dark panel
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Stored only after show returns, so a show that throws leaves the field null.
        loadingDialog = dialog;
    }

    public static void hideLoading() {
        // The field is cleared first, so the reference is dropped even when the dialog is already
        // hidden.
        Dialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            Context context = dialog.getContext();
            // A dialog whose activity is finishing is left alone; one on a non-Activity context is
            // dismissed as usual.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    public static int getScreenWidth(Context context) {
        // Raw pixels from the current display metrics, so the value follows the present
        // configuration.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppVersion(Context context) {
        try {
            // Flags 0 ask only for basic package info; an unknown package gives an empty string
            // instead of null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID can be null; it is turned into an empty string so callers need no null check.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 扩大view的点击区域（像素），由父view的TouchDelegate实现
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        // The view must already have a View parent; the delegate is set on that parent, replacing
        // any TouchDelegate it had.
        final View parent = (View) view.getParent();
        // Posted to the parent's queue so the hit rect is read later, once the view has normally
        // been laid out.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // The view is enabled here too, so a disabled view becomes tappable through the
                // enlarged area.
                view.setEnabled(true);
                view.getHitRect(bounds);
                // Each margin pushes one edge outward in pixels: hit rect (10,10,50,50) with all
                // four margins 5 becomes (5,5,55,55), in the parent's coordinates.
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
