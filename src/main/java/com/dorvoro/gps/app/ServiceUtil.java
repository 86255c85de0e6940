/*
 * Keeps the chosen server host in a static field backed by SharedPreferences and turns it into the
 * base URL that ApiHelper uses. setServer writes both copies. getServer restores the field from
 * storage after a process restart. getBaseUrl adds a scheme when there is none and a trailing
 * slash when it is missing.
 */
package com.dorvoro.gps.app;

import android.content.Context;
import android.text.TextUtils;

import com.solvatro.fk.util.SPUtil;

/**
 * Holds the server the app talks to. The host is an address such as "ip" or "ip:port" (a full
 * "http://..." address is accepted too); it is kept in memory and saved under the
 * SharedPreferences key "SERVER", which the splash and login screens read on the next start.
 */
public class ServiceUtil {

    /**
     * SharedPreferences key of the chosen server.
     */
    private static final String KEY_SERVER = "SERVER";

    /**
     * In-memory copy; null means the host has not been chosen yet or has not been loaded yet.
     * setServer never stores an empty value here.
     */
    private static String sHost;

    /**
     * Switches to host and saves it. Empty values are ignored.
     */
    public static void setServer(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        sHost = host.trim();
        Context context = App.getInstance();
        // Before App.onCreate has set its instance, the host is kept only in memory and is lost
        // when the process ends.
        if (context != null) {
            SPUtil.setStringSF(context, KEY_SERVER, sHost);
        }
    }

    /**
     * The current host, read back from SharedPreferences when the process was restarted; null
     * when no server has been chosen yet.
     */
    public static String getServer() {
        if (TextUtils.isEmpty(sHost)) {
            Context context = App.getInstance();
            if (context != null) {
                String saved = SPUtil.getStringSF(context, KEY_SERVER);
                // An empty saved value leaves sHost as it is, so getServer still returns null.
                if (!TextUtils.isEmpty(saved)) {
                    sHost = saved;
                }
            }
        }
        return sHost;
    }

    /**
     * "http://" + host + "/", the base URL of every API call and web page; null when no server
     * has been chosen yet.
     */
    public static String getBaseUrl() {
        String host = getServer();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        String url = host.startsWith("http://") || host.startsWith("https://") ? host : "http://" + host;
        return url.endsWith("/") ? url : url + "/";
    }
}
