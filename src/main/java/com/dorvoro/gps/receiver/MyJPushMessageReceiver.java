/*
 * Handles JPush notification callbacks. Arrival is only logged; opening a notification brings
 * MainActivity forward, then passes the notification extras inside the app as a local broadcast.
 */
package com.dorvoro.gps.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.orhanobut.logger.Logger;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.util.UserHelper;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        Logger.d(message.notificationContent);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        Logger.d(message.notificationContent);
        String messageStr = message.notificationExtras;
        // Both steps need a signed-in user with a non-empty LoginKey and non-null extras;
        // otherwise opening a notification only logs it.
        if (UserHelper.getUserEntity() != null
                && !TextUtils.isEmpty(UserHelper.getUserEntity().LoginKey)) {
            if (messageStr != null) {
                Intent intent = new Intent(context, MainActivity.class);
                // NEW_TASK lets this non-activity context start an activity, and CLEAR_TOP removes
                // screens above an existing MainActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                processMessage(context, messageStr);
            }
        }
    }

    private void processMessage(Context context, String extras) {
        // The extras string goes under the "message" key, and LocalBroadcastManager delivers it
        // only to receivers registered in this process for this action.
        Intent intent = new Intent("com.dorvoro.gps.receiver.MESSAGE_ACTION");
        intent.putExtra("message", extras);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
