package app.filecopy

import app.util2.FFmpegHelper
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

// Copies the given range of the source into the target; falls back to a plain copy when there is no range or trimming fails.
suspend fun copyFileRange(range: Pair<Long, Long>?, file: File, target: File): Any? = if (range == null) {
        file.copyTo(target, true)
    } else {
        try {
            // The length argument is end minus start, e.g. range (2000, 5000) passes start 2000
            // and length 3000.
            FFmpegHelper.processVideo(file, range.first, range.second - range.first, target)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            file.copyTo(target, true)
        }
    }
