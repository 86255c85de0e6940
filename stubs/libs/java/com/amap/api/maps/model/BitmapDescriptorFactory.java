// Stand-in for AMap's BitmapDescriptorFactory (com.amap.api:3dmap), which no registry here serves:
// a plain stand-in (the real map service is not available here). Resources are loaded through the
// running application, as the real factory does without a Context argument.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** A bitmap, vector or shape resource; an unknown id gives a descriptor without image. */
    public static BitmapDescriptor fromResource(int resId) {
        Context context = application();
        Bitmap bitmap = null;
        if (context != null) {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                if (bitmap == null) {
                    Drawable drawable = context.getDrawable(resId);
                    if (drawable != null) {
                        int w = Math.max(1, drawable.getIntrinsicWidth());
                        int h = Math.max(1, drawable.getIntrinsicHeight());
                        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        drawable.setBounds(0, 0, w, h);
                        drawable.draw(new Canvas(bitmap));
                    }
                }
            } catch (RuntimeException e) {
                bitmap = null;
            }
        }
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        // The caller may recycle or reuse its bitmap (drawing caches), so keep a copy.
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
            return new BitmapDescriptor(bitmap.copy(config, false));
        }
        return new BitmapDescriptor(null);
    }

    private static Context application() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
