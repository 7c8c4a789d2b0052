/*
 * Immutable snapshot of one WebP animation frame's metadata. It is copied from a WebpFrame at
 * construction together with a caller-supplied frame index, and toString renders it for logging.
 */
package app.webp;

import com.bumptech.glide.integration.webp.WebpFrame;

public class FrameInfo {
    public final int frameNumber;
    public final int xOffset;
    public final int yOffset;
    public final int width;
    public final int height;
    public final int durationMs;
    /**
     * Per the WebP format, true means this frame is alpha-blended onto the existing canvas instead
     * of overwriting its rectangle.
     */
    public final boolean blendWithPreviousFrame;
    /**
     * Per the WebP format, true means this frame's rectangle is cleared to the background colour
     * after display, before the next frame is drawn.
     */
    public final boolean disposeToBackgroundColor;

    public FrameInfo(int frameNumber, WebpFrame webpFrame) {
        this.frameNumber = frameNumber;
        // The getter names are the library's own spelling and must be kept as written to compile.
        this.xOffset = webpFrame.getXOffest();
        this.yOffset = webpFrame.getYOffest();
        this.width = webpFrame.getWidth();
        this.height = webpFrame.getHeight();
        this.durationMs = webpFrame.getDurationMs();
        this.blendWithPreviousFrame = webpFrame.isBlendWithPreviousFrame();
        this.disposeToBackgroundColor = webpFrame.shouldDisposeToBackgroundColor();
    }

    @Override
    public String toString() {
        // The labels "duration", "blendPreviousFrame" and "disposeBackgroundColor" differ from the
        // field names, so searching logs by field name will miss them.
        return "frameNumber=" + this.frameNumber + ", xOffset=" + this.xOffset + ", yOffset=" + this.yOffset + ", width=" + this.width + ", height=" + this.height + ", duration=" + this.durationMs + ", blendPreviousFrame=" + this.blendWithPreviousFrame + ", disposeBackgroundColor=" + this.disposeToBackgroundColor;
    }
}
