// Stand-in for the Huawei ML Kit SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

/** A segmentation result: the cut-out picture and one mask byte per pixel (0 background, 1 foreground). */
public class MLImageSegmentation {
    private final Bitmap foreground;
    private final byte[] masks;

    MLImageSegmentation(Bitmap foreground, byte[] masks) {
        this.foreground = foreground;
        this.masks = masks;
    }

    public Bitmap getForeground() {
        return foreground;
    }

    public byte[] getMasks() {
        return masks;
    }
}
