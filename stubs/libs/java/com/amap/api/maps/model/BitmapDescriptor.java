// Stand-in for AMap's BitmapDescriptor (com.amap.api:3dmap), which no registry here serves: a
// plain stand-in (the real map service is not available here); an icon image for markers and
// line textures. The bitmap is null when the image could not be loaded (drawn as a dot).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
