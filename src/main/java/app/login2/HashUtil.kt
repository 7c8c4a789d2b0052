package app.login2

import okio.ByteString.Companion.encodeUtf8

/**
 * Digest of the login request headers: the lowercase hex MD5 of the UTF-8 text.
 */
object HashUtil {
    fun hash(text: String): String = text.encodeUtf8().md5().hex()
}
