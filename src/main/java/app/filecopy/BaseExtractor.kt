package app.filecopy

import android.content.Context
import java.io.Closeable
import java.io.File
import video.segment.ClipRequest
import video.segment.ErrorCallback

/**
 * Renders a ClipRequest's layers into segment videos and reports to its listener; close() stops a
 * running export.
 */
abstract class BaseExtractor(val context: Context) : Closeable {

    abstract fun process(source: ClipRequest)

    abstract fun setListener(listener: ErrorCallback?)

    override fun close() {
    }

    companion object {
        /** Copies the range (start to end, ms) of file into target, or all of it without a range. */
        suspend fun copyFileRange(file: File, range: Pair<Long, Long>?, target: File) {
            copyFileRange(range, file, target)
        }
    }
}
