package app.task

import app.frame.FrameCache
import app.util.writeMessageToFile
import app.util2.FFmpegHelper
import java.io.File

// Runs one of two file jobs; the job is chosen by [kind], set by the constructor used.
// (The R8 build had merged library runnables into this class as further kinds: the Alipay data
// report, the Play services Task continuations, the coroutine dispatch and the EventBus async
// poster. Those come from their real libraries.)
class EventTask : Runnable {

    /**
     * Picks the branch of run(); each constructor fixes it.
     */
    @JvmField
    val kind: Int

    /**
     * What args and object1 hold depends on kind; the casts in run() must match the constructor
     * that set that kind.
     */
    @JvmField
    val args: Any

    @JvmField
    val object1: Any

    constructor(outFile: File, frameBuf: FrameCache) {
        kind = 2
        args = outFile
        object1 = frameBuf
    }

    constructor(mp4File: File, webpFile: File) {
        kind = 1
        args = mp4File
        object1 = webpFile
    }

    override fun run() {
        when (kind) {
            1 -> {
                try {
                    // Any Exception from transcoding is dropped here; Errors still propagate.
                    FFmpegHelper.transcode(args as File, object1 as File)
                } catch (_: Exception) {
                }
            }

            else -> {
                try {
                    (object1 as FrameCache).writeMessageToFile(args as File)
                } catch (_: Exception) {
                }
            }
        }
    }
}
