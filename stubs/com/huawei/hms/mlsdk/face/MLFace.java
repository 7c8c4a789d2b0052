// Stand-in for the Huawei ML Kit SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;

/** A detected face: its box in the frame. */
public class MLFace {
    private final Rect border;

    MLFace(Rect border) {
        this.border = border;
    }

    public Rect getBorder() {
        return border;
    }
}
