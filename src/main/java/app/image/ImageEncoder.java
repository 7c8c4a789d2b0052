/*
 * A closable output for frames: it takes FrameCache metadata and bitmaps, any write may throw
 * IOException, and it ends with a finish call.
 */
package app.image;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.IOException;

import app.frame.FrameCache;

public interface ImageEncoder extends Closeable {
    void writeMetadata(FrameCache metadata) throws IOException;

    void writeBitmap(Bitmap bitmap) throws IOException;

    void finish();
}
