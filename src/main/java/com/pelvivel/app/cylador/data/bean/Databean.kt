/*
 * Maps a WorkerBean's numeric type to media kinds, where types 0, 4, 5 and 7 all count as video.
 */
package com.pelvivel.app.cylador.data.bean

fun WorkerBean.isEffect(): Boolean {
    return type == 2
}

fun WorkerBean.isIdPhoto(): Boolean {
    return type == 3;
}

fun WorkerBean.isVideo(): Boolean {
    return type == 0 || type == 4 || type == 5 || type == 7
}

fun WorkerBean.isGif(): Boolean {
    return type == 6
}

/**
 * Alignment codes 0 to 3 pick a side, and any other value falls back to CENTER.
 */
fun VideoDetail.getVideoGravity() = when (alignment) {
    0 -> VideoGravity.START
    1 -> VideoGravity.END
    2 -> VideoGravity.TOP
    3 -> VideoGravity.BOTTOM
    else -> VideoGravity.CENTER
}
