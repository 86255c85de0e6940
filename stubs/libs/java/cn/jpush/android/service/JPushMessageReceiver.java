// Stand-in for JPush's JPushMessageReceiver (cn.jiguang.sdk:jpush), which no registry here serves:
// a plain stand-in (the real push service is not available here). A broadcast with action
// JPushInterface.ACTION_NOTIFICATION_RECEIVED or ACTION_NOTIFICATION_OPENED and a
// NotificationMessage in extra JPushInterface.EXTRA_NOTIFICATION_MESSAGE is handed to
// onNotifyMessageArrived or onNotifyMessageOpened.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Serializable extra = intent.getSerializableExtra(JPushInterface.EXTRA_NOTIFICATION_MESSAGE);
        if (!(extra instanceof NotificationMessage)) {
            return;
        }
        NotificationMessage message = (NotificationMessage) extra;
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            onNotifyMessageArrived(context, message);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotifyMessageOpened(context, message);
        }
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
