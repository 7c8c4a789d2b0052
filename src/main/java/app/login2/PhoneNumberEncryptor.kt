/*
 * Encrypts a phone number with AES under a fixed key and returns single-line Base64, or null if
 * any step throws.
 */
package app.login2

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object PhoneNumberEncryptor {
    fun encryptPhoneNumber(phoneNum: String): String? {
        try {
            val keyBytes: ByteArray = "AES_KEY_16_BYTES".toByteArray()
            val keySpec = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            val phoneNumBytes: ByteArray = phoneNum.toByteArray(Charset.forName("UTF-8"))
            // PKCS5 padding rounds up to 16-byte blocks: an 11-digit number encrypts to 16 bytes,
            // or 24 Base64 characters.
            val encryptedBytes: ByteArray = cipher.doFinal(phoneNumBytes)
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            println("Error encode: $e")
            return null
        }
    }
}
