// Stand-in for the StickerView library (not served by any registry): only the members this app calls.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

import app.sticker.ActionSticker;

/**
 * An icon drawn at a corner of the current sticker of a {@link StickerView} (the app's own
 * ActionSticker carries the drawing, the position and the touch forwarding). {@code gravity} is the
 * corner: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
 */
public class BitmapStickerIcon extends ActionSticker {

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        super(drawable, gravity);
    }
}
