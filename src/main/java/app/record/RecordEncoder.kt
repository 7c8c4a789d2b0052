package app.record

import java.security.MessageDigest

object RecordEncoder {

    /**
     * The MD5 digest of the key's UTF-8 bytes as 32 lowercase hex digits. The result never holds a
     * comma, so it can be kept in a comma-separated list.
     */
    fun encode(key: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(key.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            val hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length == 1) sb.append('0')
            sb.append(hex)
        }
        return sb.toString()
    }
}
