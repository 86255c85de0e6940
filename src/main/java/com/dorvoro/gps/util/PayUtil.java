/*
 * Reports whether any installed activity can handle a VIEW intent for a fixed custom-scheme URI.
 * resolveActivity returns null when no handler exists, which gives false.
 */
package com.dorvoro.gps.util;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.dorvoro.gps.app.App;

public class PayUtil {


        /// <summary>
        /// 是否安装支付宝
        /// </summary>
        public static boolean isAliPayInstalled() {
            Uri uri = Uri.parse("alipays://platformapi/startApp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ComponentName componentName = intent.resolveActivity(App.getInstance().getPackageManager());
            return componentName != null;
        }
}
