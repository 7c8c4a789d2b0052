package app.record

import okio.ByteString.Companion.encodeUtf8

object RecordEncoder {

    /**
     * The MD5 digest of the key's UTF-8 bytes as 32 lowercase hex digits. The result never holds a
     * comma, so it can be kept in a comma-separated list.
     */
    fun encode(key: String): String = key.encodeUtf8().md5().hex()
}
