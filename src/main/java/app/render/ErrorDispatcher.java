/*
 * A Runnable that delivers a stored exception to a VideoFrameRenderer's listener when it runs. It
 * reads the listener at run time, so a listener that is cleared before then means the error is
 * dropped.
 */
package app.render;

import video.segment.ErrorCallback;

public final class ErrorDispatcher implements Runnable {

    public final int type;
    public final VideoFrameRenderer holder;
    public final Exception error;

    public ErrorDispatcher(VideoFrameRenderer errorPublisher, Exception exception, int type) {
        this.type = type;
        holder = errorPublisher;
        error = exception;
    }

    @Override
    public void run() {
        ErrorCallback tmpListener = holder.listener;
        if (tmpListener != null) {
            tmpListener.onError(error);
        }
    }
}
