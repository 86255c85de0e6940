/*
 * Builds a WeChat web-page message with the app icon as its thumbnail and sends it to a single
 * chat through the Open SDK, after checking that the WeChat client is installed. Every call
 * creates and registers its own API object, so nothing is kept between shares.
 */
package com.dorvoro.gps.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solvatro.fk.util.toast.Toasty;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to a WeChat friend with the WeChat Open SDK.
 */
public class WXShareUtil {

    /**
     * WeChat Open Platform app id of this app (placeholder: set the registered id).
     */
    public static final String WX_APP_ID = "wx_app_id_placeholder";

    private static final int THUMB_SIZE = 120;

    public static void shareWeb(Context context, String url, String title, String description) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        // Without the client nothing is sent and the user only sees a toast.
        if (!api.isWXAppInstalled()) {
            Toasty.normal(context, "您还未安装微信客户端").show();
            return;
        }
        api.registerApp(WX_APP_ID);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The app icon as thumbnail (WeChat limits it to 32 KB).
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
        if (icon != null) {
            // Scaling to 120 by 120 keeps the encoded icon small; createScaledBitmap returns the
            // source itself when the size already matches, so the source is recycled only when a
            // new bitmap was made.
            Bitmap thumb = Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true);
            if (thumb != icon) {
                icon.recycle();
            }
            msg.thumbData = ImageUtil.bmpToByteArray(thumb, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to one chat, not to moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
