// Stand-in for JPush's NotificationMessage (cn.jiguang.sdk:jpush), which no registry here serves: a
// plain stand-in (the real push service is not available here); one push notification.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String notificationContent;
    /** The extras as a JSON text. */
    public String notificationExtras;
}
