package app.util2

import androidx.annotation.WorkerThread
import java.io.File

/**
 * Writes [source] into [target] scaled so that its longer side is at most [maxSize] (even
 * dimensions, aspect kept); an existing [target] is reused.
 */
@WorkerThread
fun prepareStickerVideo(target: File, source: File, maxSize: Int) {
    if (target.exists() && target.length() > 0) return
    target.parentFile?.mkdirs()
    val (width, height) = MediaFileUtils.getVideoSize(source)
    val scale = if (width > maxSize || height > maxSize) {
        if (width >= height) "scale=$maxSize:-2" else "scale=-2:$maxSize"
    } else {
        "scale=trunc(iw/2)*2:trunc(ih/2)*2"
    }
    FFmpegHelper.executeCommand(
        "-y -i \"${source.path}\" -vf $scale -c:v libx264 -c:a aac -f mp4 \"${target.path}\""
    )
}
