// Stand-in for the Huawei ML Kit SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

/** A segmentation result. Never produced by the stand-in analyzer. */
public class MLImageSegmentation {
    private Bitmap foreground;
    private byte[] masks;

    public Bitmap getForeground() {
        return foreground;
    }

    public byte[] getMasks() {
        return masks;
    }
}
