/*
 * Shows a dialog that back or outside taps cannot dismiss, asking the user to turn on a permission
 * in system settings. It hands the answer to AndPermission's SettingService: the positive button
 * runs execute and the negative button runs cancel.
 */
package com.galvovo.shell.seventh;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

public class PermissionSetting {

  private final Context mContext;
  private boolean page;

  public PermissionSetting(Context context, boolean page) {
    this.mContext = context;
    this.page = page;
  }

  /**
   * 展示设置界面
   */
  public void showSetting(List<String> permissions) {
    Permission.transformText(mContext, permissions); //获取权限对应的权限组
    String message = "我们需要以下权限，请在设置中为我们开启：设备识别码(IMEI)";

    // Created before the dialog so both anonymous listeners capture the same final instance; each
    // button calls one of its two methods.
    final SettingService settingService = AndPermission.permissionSetting(mContext);
    new AlertDialog.Builder(mContext)
        .setCancelable(false)
        .setTitle("提示")
        .setMessage(message)
        .setPositiveButton("开启", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            settingService.execute();
          }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            settingService.cancel();
          }
        })
        .show();
  }
}
