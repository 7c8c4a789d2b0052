// Stand-in for ffmpeg-kit (not served by any registry; native library): only the members this app calls.
package com.arthenica.ffmpegkit;

/** One FFmpeg run. */
public final class FFmpegSession extends AbstractSession {
    private FFmpegSession(String[] arguments) {
        super(arguments);
    }

    public static FFmpegSession create(String[] arguments) {
        return new FFmpegSession(arguments);
    }
}
