// Stand-in for ffmpeg-kit (not served by any registry; native library): only the members this app calls.
package com.arthenica.ffmpegkit;

public enum Level {
    AV_LOG_QUIET
}
