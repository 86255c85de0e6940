/*
 * Application subclass that sets up process-wide services. It publishes itself as the static
 * instance that other classes read as their Context. Its init then installs the Android log
 * adapter, the global HTTP handler that unwraps XML-wrapped JSON replies, and the Bugly upgrade
 * hook, in that order.
 */
package com.dorvoro.gps.app;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvoro.gps.ui.UpgradeActivity;
import com.dorvoro.gps.util.DomHelper;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.solvatro.fk.app.BaseApplication;
import com.solvatro.fk.http.config.GlobalHttpHandler;
import com.solvatro.fk.http.config.HttpConfig;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class App extends BaseApplication {

    /**
     * Manifest meta-data holding the Bugly app id. Without it Bugly is not started, so no upgrade
     * check (and no network traffic to Bugly) happens, e.g. in tests.
     */
    private static final String META_BUGLY_APPID = "BUGLY_APPID";

    /**
     * Null until onCreate runs; ServiceUtil and SecretlyEntity read it as their Context and skip
     * their work while it is null.
     */
    private static App sInstance;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate(), which runs init().
        sInstance = this;
        super.onCreate();
    }

    @Override
    protected void init() {
        // Logger keeps its adapters statically: clear first so a re-created App (tests) logs once.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        initHttp();
        initUpgrade();
    }

    /**
     * The server's .asmx services wrap their JSON in an XML element
     * ({@code <string xmlns="http://tempuri.org/">{...}</string>}): the global handler unwraps it
     * with DomHelper before Gson sees the body. Builders are left to HttpManager's defaults, so
     * every base URL gets its own client.
     */
    private void initHttp() {
        new HttpConfig.Builder()
                .globalHttpHandler(new GlobalHttpHandler() {
                    @Override
                    public Response handlerHttpResponse(Interceptor.Chain chain, Response response, String body) {
                        // Only a body that starts with "<" after trimming can be the XML wrapper,
                        // so plain JSON, an empty body or a null body passes through untouched.
                        if (body == null || !body.trim().startsWith("<")) {
                            return response;
                        }
                        // The parser's output replaces the body only when it is non-null and
                        // differs from the trimmed input; any other result returns the original
                        // response as it was received.
                        String json = DomHelper.doParser(body.trim());
                        if (json == null || json.equals(body.trim())) {
                            return response;
                        }
                        // Only the body changes: newBuilder keeps the original status code and
                        // headers, and the new body is labelled as UTF-8 JSON for Gson.
                        return response.newBuilder()
                                .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                                .build();
                    }

                    @Override
                    public Request handlerHttpRequest(Interceptor.Chain chain, Request request) {
                        // Requests go out unchanged; the handler only acts on responses.
                        return request;
                    }
                })
                .build();
    }

    /**
     * Bugly upgrade: a found upgrade opens the app's own UpgradeActivity (which reads
     * Beta.getUpgradeInfo()) instead of Bugly's dialog. Bugly.init runs only when the manifest
     * carries a BUGLY_APPID meta-data value, because it contacts Bugly's servers.
     */
    private void initUpgrade() {
        // Both Beta settings are assigned before Bugly.init below, so they already hold when Bugly
        // starts.
        Beta.autoCheckUpgrade = true;
        Beta.upgradeListener = (ret, strategy, isManual, isSilence) -> {
            // A null strategy means no upgrade was found, so nothing opens.
            if (strategy != null) {
                Intent intent = new Intent(getApplicationContext(), UpgradeActivity.class);
                // Needed because the activity is started from the application context rather than
                // from an Activity, and Android refuses that without FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
        String appId = readBuglyAppId();
        if (!TextUtils.isEmpty(appId)) {
            Bugly.init(getApplicationContext(), appId, false);
        }
    }

    private String readBuglyAppId() {
        try {
            ApplicationInfo info = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                // Read as Object and turned into text with String.valueOf, because a manifest
                // value made only of digits is stored in the bundle as a number rather than a
                // String.
                Object value = meta.get(META_BUGLY_APPID);
                return value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged; the method then returns null and Bugly stays off.
            Logger.e(e.toString());
        }
        return null;
    }
}
