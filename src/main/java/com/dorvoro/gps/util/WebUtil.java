/*
 * Builds links to the server's command and SMS-command pages, carrying the logged-in user's login
 * key and the current device id as URL-encoded query values. A missing base URL, user or device
 * each gives an empty part instead of an exception.
 */
package com.dorvoro.gps.util;

import com.dorvoro.gps.app.ServiceUtil;
import com.dorvoro.gps.entity.DeviceEntity;
import com.dorvoro.gps.entity.UserEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses of the web pages served by the current server, for the current user and device:
 * {base}web/order.html?loginKey=..&objectId=.. (指令) and {base}web/sms.html?... (短信指令).
 */
public class WebUtil {

    public static String getOrderUrl() {
        return buildUrl("web/order.html");
    }

    public static String getSMSUrl() {
        return buildUrl("web/sms.html");
    }

    private static String buildUrl(String page) {
        String base = ServiceUtil.getBaseUrl();
        UserEntity user = UserHelper.getUserEntity();
        DeviceEntity device = DeviceUtil.getCurrentDevice();
        // Example: login key "a b" and device id "7" give web/order.html?loginKey=a+b&objectId=7
        // after the base.
        return (base == null ? "" : base) + page
                + "?loginKey=" + encode(user == null ? null : user.LoginKey)
                + "&objectId=" + encode(device == null ? null : device.id);
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not expected to run; if it
            // did, the value would go out unencoded.
            return value;
        }
    }
}
