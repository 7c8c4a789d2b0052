// Stand-in for the Huawei ML Kit SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

/** A picture handed to an analyzer; the stand-in analyzers read its pixels (stubs.pixels.ForegroundRule). */
public class MLFrame {
    private final Bitmap bitmap;

    private MLFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static MLFrame fromBitmap(Bitmap bitmap) {
        return new MLFrame(bitmap);
    }

    /** The frame's pixels, ARGB, row by row (width and height from bitmap()). */
    public int[] pixels() {
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return argb;
    }

    public Bitmap bitmap() {
        return bitmap;
    }
}
