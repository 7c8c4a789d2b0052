package app.util2

import java.io.File

/**
 * Writes [outputFile]: the video stream of [videoFile] with the audio of [audioFile] (whole) and
 * of each segment file (its range: start ms, duration ms) mixed together, cut to the video.
 */
suspend fun FFmpegHelper.mixAudio(
    segments: List<Pair<File, Pair<Long, Long>>>,
    audioFile: File?,
    videoFile: File,
    outputFile: File
) {
    val inputs = StringBuilder("-y -i \"${videoFile.path}\"")
    var count = 0
    audioFile?.let {
        inputs.append(" -i \"${it.path}\"")
        count++
    }
    segments.forEach { (file, range) ->
        inputs.append(" -ss ${range.first / 1000.0} -t ${range.second / 1000.0} -i \"${file.path}\"")
        count++
    }
    if (count == 0) return
    val audioMap = if (count == 1) {
        "-map 1:a:0"
    } else {
        val labels = (1..count).joinToString("") { "[$it:a]" }
        "-filter_complex \"${labels}amix=inputs=$count:duration=longest[a]\" -map \"[a]\""
    }
    executeAsync("$inputs -map 0:v:0 $audioMap -c:v copy -c:a aac -shortest \"${outputFile.path}\"")
}
