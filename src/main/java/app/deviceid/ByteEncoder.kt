package app.deviceid

import android.util.Base64

/** Encodes digest bytes as Base64 text on one line. */
object ByteEncoder {
    fun encode(bytes: ByteArray): ByteArray = Base64.encode(bytes, Base64.NO_WRAP)
}
