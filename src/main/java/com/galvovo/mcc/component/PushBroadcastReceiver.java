/*
 * Posts one notification when the broadcast arrives, and splits devices into two groups by the
 * last character of the device ID to choose the message text and an analytics event.
 * SplashActivity schedules this broadcast with an alarm on first launch. Tapping the notification
 * opens MainActivity with a "push" extra. The chosen event is then logged through UMCountUtil.
 */
package com.galvovo.mcc.component;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;

public class PushBroadcastReceiver extends BroadcastReceiver{
    /**
     * These fields are overwritten on each onReceive and carry no state between broadcasts.
     */
    private NotificationManager nm;
    private String pushText;
    private String eventId ;
    private String eventName;

	@Override
	public void onReceive(Context context, Intent intent) {
		//A/B测试：按设备号末位数字分组
        String deviceId = ViewUtil.getDeviceId(context);
        // A blank ID, or one whose last character is not numeric, falls back to group A.
        if(!StringUtil.isBlank(deviceId) && StringUtil.isNumeric(deviceId.substring(deviceId.length()-1,deviceId.length()))){
            int iLast = Integer.valueOf(deviceId.substring(deviceId.length()-1,deviceId.length()));
            // Adding 2 keeps the parity, so even last digits go to A and odd ones to B, e.g. 4+2=6
            // gives A and 7+2=9 gives B.
            int sum = iLast+2;
            if(sum%2 == 0){//A组
                pushText = "恭喜您获得5000元额度，点击领取>> ";
                eventId ="first_open_push_create_A";
                eventName = "首次启动app推送（A组)";
            }else{//B组
                pushText = "拒就送，最高888元现金红包，戳我拿钱>>";
                eventId ="first_open_push_create_B";
                eventName = "首次启动app推送（B组)";
            }
        }else{
            pushText = "恭喜您获得5000元额度，点击领取>> ";
            eventId ="first_open_push_create_A";
            eventName = "首次启动app推送（A组)";
        }
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent mainActivityIntent = new Intent(context, MainActivity.class).putExtra("push",true);
        // With request code 0 and FLAG_UPDATE_CURRENT, the same PendingIntent is reused each time
        // with its extras refreshed.
        PendingIntent pi = PendingIntent.getActivity(context, 0, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a channel is required; creating one whose id already exists does not
            // add a second channel.
            nm.createNotificationChannel(new NotificationChannel("push", "推送", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("push");
        }
        Notification notification =builder.setContentTitle("易贷通")
                .setContentText(pushText)
                .setSmallIcon(R.drawable.app_logo)
                .setContentIntent(pi).build();
        // Plain assignment replaces any other flags, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;//点击通知栏消失
        // The fixed ID 0 means a later post replaces the earlier notification rather than adding
        // another.
        nm.notify(0, notification);
        UMCountUtil.instance().onClick(eventId,eventName);
	}
}
