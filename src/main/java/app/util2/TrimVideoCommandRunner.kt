/*
 * Starts an asynchronous FFmpeg command that copies a time range of a video into a target file
 * without re-encoding, after creating the target's parent directory.
 */
package app.util2

import java.io.File

class TrimVideoCommandRunner(
    private val targetFile: File,
    private val startTime: Long,
    private val duration: Long,
    private val sourcePath: File,
    private val options: String
) {

    suspend fun run():Any? {

        val parentPath = targetFile.parent
        if (parentPath != null) {
            val parent = File(parentPath)
            if(!parent.exists()) parent.mkdirs()
        }


        // The ms suffix makes -ss and -t millisecond values, e.g. startTime 1500 and duration 3000
        // cut from 1.5 s to 4.5 s; extra options precede the stream-copy flags.
        val ffmpegCML = "-y -ss " + startTime +
                "ms -t " + duration +
                "ms -i \"" + sourcePath + "\" " +
                options + " -vcodec copy -acodec copy " +
                "\"" + targetFile + "\""
        return  FFmpegHelper.executeAsync(ffmpegCML)

    }

}
