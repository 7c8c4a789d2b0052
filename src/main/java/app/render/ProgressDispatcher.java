/*
 * A Runnable that delivers a progress value to whichever publisher's listener it was built for.
 * The constructor overload fixes type: 0 for VideoFrameRenderer, 1 for FrameExtractor and 2 for
 * MediaThumbnailLoader. run uses type to cast holder back to that class. The listener is read at
 * run time and skipped when null.
 */
package app.render;

import app.drawing.FrameExtractor;
import app.render3.MediaThumbnailLoader;
import video.segment.ErrorCallback;

public final class ProgressDispatcher implements Runnable {

    public final int type;
    public final Object holder;
    public final float progressValue;

    // Constructor
    public ProgressDispatcher(VideoFrameRenderer progressPublisher, float progressValue) {
        this.type = 0;
        this.holder = progressPublisher;
        this.progressValue = progressValue;
    }

    public ProgressDispatcher(FrameExtractor progressPublisher, float progressValue) {
        this.type = 1;
        this.holder = progressPublisher;
        this.progressValue = progressValue;
    }

    public ProgressDispatcher(MediaThumbnailLoader progressPublisher, float progressValue) {
        this.type = 2;
        this.holder = progressPublisher;
        this.progressValue = progressValue;
    }

    @Override
    public void run() {
        // The type set by the constructor must match the real class of holder, or the cast in its
        // branch throws ClassCastException. For example, new ProgressDispatcher(extractor, 0.5f)
        // sets type 1, and run then calls onProgress(0.5f) on FrameExtractor's listener.
        switch (type) {
            case 0: {
                // Get the listener safely
                ErrorCallback tmpListener = ((VideoFrameRenderer) holder).listener;
                if (tmpListener != null) {
                    tmpListener.onProgress(progressValue);
                }
                return;
            }
            case 1: {
                ErrorCallback tmpListener = ((FrameExtractor) holder).listener;
                if (tmpListener != null) {
                    tmpListener.onProgress(progressValue);
                }
                return;
            }
            // Only the MediaThumbnailLoader constructor sets type 2, so default covers that case.
            default: {
                ErrorCallback tmpListener = ((MediaThumbnailLoader) holder).listener;
                if (tmpListener != null) {
                    tmpListener.onProgress(progressValue);
                }
                return;
            }
        }
    }
}
