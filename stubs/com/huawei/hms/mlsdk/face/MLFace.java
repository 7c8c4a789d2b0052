// Stand-in for the Huawei ML Kit SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;

/** A detected face. Never produced by the stand-in analyzer. */
public class MLFace {
    private final Rect border = new Rect();

    public Rect getBorder() {
        return border;
    }
}
