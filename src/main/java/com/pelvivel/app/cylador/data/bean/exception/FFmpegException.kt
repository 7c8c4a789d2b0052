package com.pelvivel.app.cylador.data.bean.exception

/**
 * 使用ffmpeg的异常记录
 */
class FFmpegException(command: String, stackTrace: String?) :
    Exception("command: ffmpeg $command, stackTrace: $stackTrace")
