// Stand-in for the Glide WebP integration (not served by any registry): only the members this app calls.
package com.bumptech.glide.integration.webp;

/** One frame of an animated WebP. No WebP decoder exists here, so no frame is ever produced. */
public final class WebpFrame {
    private int xOffset;
    private int yOffset;
    private int width;
    private int height;
    private int durationMs;
    private boolean blendWithPreviousFrame;
    private boolean disposeToBackgroundColor;

    private WebpFrame() {
    }

    public int getXOffest() {
        return xOffset;
    }

    public int getYOffest() {
        return yOffset;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public boolean isBlendWithPreviousFrame() {
        return blendWithPreviousFrame;
    }

    public boolean shouldDisposeToBackgroundColor() {
        return disposeToBackgroundColor;
    }
}
