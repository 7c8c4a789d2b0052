// Stand-in for ffmpeg-kit (not served by any registry; native library): only the members this app calls.
package com.arthenica.ffmpegkit;

/** One FFprobe run. */
public final class FFprobeSession extends AbstractSession {
    private FFprobeSession(String[] arguments) {
        super(arguments);
    }

    public static FFprobeSession create(String[] arguments) {
        return new FFprobeSession(arguments);
    }
}
