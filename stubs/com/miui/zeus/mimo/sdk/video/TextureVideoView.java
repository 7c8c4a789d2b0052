// Stand-in for the Xiaomi MiMo ad SDK (not served by any registry): only the members this app calls.
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** The video surface of MiMo ad views. The app's own InterstitialVideoView only finds it in a layout and sets touch listeners on it. */
public class TextureVideoView extends TextureView {
    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
