package app.login2

import java.security.MessageDigest

/**
 * Digest of the login request headers: the lowercase hex MD5 of the UTF-8 text.
 */
object HashUtil {
    fun hash(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
