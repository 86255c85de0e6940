/*
 * Returns the VDFApi for the base URL that ServiceUtil derives from the chosen server, and throws
 * IllegalStateException when no server has been chosen instead of building a client for an empty
 * URL.
 */
package com.dorvoro.gps.app;

import android.text.TextUtils;

import com.solvatro.fk.http.config.HttpManager;

/**
 * Entry point to the server API. HttpManager caches one VDFApi per base URL, so switching the
 * server (ServiceUtil.setServer) takes effect on the next call.
 */
public class ApiHelper {

    public static VDFApi getVdfApi() {
        String baseUrl = ServiceUtil.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalStateException("No server chosen: call ServiceUtil.setServer first");
        }
        return HttpManager.getInstance().createApi(baseUrl, VDFApi.class);
    }
}
