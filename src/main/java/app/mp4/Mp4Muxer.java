/*
 * Owns a MediaMuxer that writes MPEG-4 to the given path and keeps a start count, so the shared
 * muxer is finalized only when the last user stops.
 */
package app.mp4;

import android.media.MediaMuxer;

import app.file.SystemUtils;

import java.io.IOException;

public class Mp4Muxer {
    private static final String TAG = "Mp4MediaMuxer";

    public final MediaMuxer muxer;
    public String path;
    public VideoEncoder videoEncoder;

    public boolean started;
    public int startedCount;
    public int trackCount;

    /**
     * Constructor
     *
     * @param path output file path
     */
    public Mp4Muxer(final String path) throws IOException {
        try {
            this.path = path;
        } catch (final NullPointerException e) {
            throw new RuntimeException("This app has no permission of writing external storage");
        }
        muxer = new MediaMuxer(this.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        startedCount = 0;
        trackCount = 0;
        started = false;
    }

    public synchronized void stop() {
        SystemUtils.logDebug(TAG, "stop:startedCount=" + startedCount);
        // Each call decrements the count, and the muxer is stopped and released only once at least
        // one track exists and the count is zero or below. For example, after two starts the first
        // stop leaves 1 and the second one finalizes the file.
        startedCount--;
        if ((trackCount > 0) && (startedCount <= 0)) {
            muxer.stop();
            muxer.release();
            started = false;
            SystemUtils.logDebug(TAG, "MediaMuxer stopped:");
        }
    }
}
