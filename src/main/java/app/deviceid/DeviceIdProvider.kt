/*
 * Produces one device identifier per process and keeps copies of it in app preferences and in the
 * system settings table, so later calls and later launches reuse it. getDeviceId reads both stored
 * copies under a class-wide lock, prefers the preference copy, then the system-settings copy, and
 * calls buildFallbackId when neither is longer than five characters. buildFallbackId hashes the
 * Android id or, when that result is too short, a mix of serial, Wi-Fi MAC, device summary, a
 * memory line and the current time. hash and isTooShort are the helpers shared by both paths.
 */
package app.deviceid

import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import app.prefs.AppPrefs
import app.util2.DeviceInfo
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class DeviceIdProvider {

    companion object Companion {
        /**
         * Process-wide cache; a value of five characters or fewer counts as unset and makes the
         * next getDeviceId call resolve the id again.
         */
        @JvmField
        var cachedId: String = ""

        fun getDeviceId(context: Context): String {
            // One class-wide lock keeps concurrent callers from each building and storing a
            // different id; the nested blocks below take the same monitor, which is reentrant.
            return synchronized(DeviceIdProvider::class.java) {
                if (cachedId.isNullOrEmpty() || isTooShort(cachedId)) {
                    val prefID = AppPrefs.deviceToken
                    // Any exception while reading system settings is treated as no stored value.
                    val sysID: String? = try {
                        Settings.System.getString(
                            context.contentResolver,
                            ""
                        )
                    } catch (e: Exception) {
                        null
                    }
                    var needSave2Pref = false
                    var needSave2Sys = false
                    // Example: preference copy "abc" and system copy "abcdefgh" gives the system
                    // copy, written back to preferences only; preference copy "abcdef" and no
                    // system copy gives the preference copy, written to system settings only.
                    if (isTooShort(prefID)) {
                        if (TextUtils.isEmpty(sysID)) {
                            cachedId = buildFallbackId(context)
                            needSave2Pref = true
                            needSave2Sys = true
                        } else if (!isTooShort(sysID)) {
                            cachedId = sysID ?: ""
                            needSave2Pref = true
                        } else {
                            cachedId = buildFallbackId(context)
                            needSave2Pref = true
                            needSave2Sys = true
                        }
                    } else {
                        cachedId = prefID
                        if (isTooShort(sysID)) {
                            needSave2Sys = true
                        }
                    }

                    // Only copies found missing or too short are written, so a usable stored value
                    // is never overwritten.
                    if (needSave2Pref) {
                        synchronized(DeviceIdProvider::class.java) {
                            AppPrefs.deviceToken = cachedId
                        }
                    }

                    if (needSave2Sys) {
                        synchronized(DeviceIdProvider::class.java) {
                            // A failed write is ignored; the id is still returned, and the next
                            // resolve finds the system copy short again and retries.
                            try {
                                Settings.System.putString(
                                    context.contentResolver,
                                    "",
                                    cachedId
                                )
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                // Once set, the same value is returned for the rest of the process.
                cachedId
            }
        }

        /**
         * Digests the text and encodes the result; returns the text itself when the digest is unavailable.
         */
        fun hash(s: String): String {
            return try {
                val digest = MessageDigest.getInstance("")
                // Encoding as UTF-8 keeps the digest independent of the platform's default
                // charset.
                digest.update(s.toByteArray(Charsets.UTF_8))
                val bytes = digest.digest()
                String(ByteEncoder.encode(bytes), Charsets.UTF_8)
            } catch (e: NoSuchAlgorithmException) {
                s
            } catch (e: UnsupportedEncodingException) {
                s
            }
        }

        /**
         * "abcde" counts as too short, "abcdef" does not.
         */
        fun isTooShort(s: String?): Boolean {
            return s == null || s.length <= 5
        }

        /**
         * Hashes the Android id; when that is unusable, hashes a mix of hardware details instead.
         */
        fun buildFallbackId(context: Context): String {
            var id = hash(Settings.Secure.getString(context.contentResolver, "android_id"))
            if (isTooShort(id)) {
                val info = DeviceInfo.summary()
                val operatorAlpha: String = if (!TextUtils.isEmpty("")) {
                    "".replace(Regex("\\s*ro.cdma.home.operator.alpha="), "")
                } else {
                    ""
                }
                TextUtils.isEmpty("")
                if (!TextUtils.isEmpty(operatorAlpha)) {
                    operatorAlpha.length
                }
                if (!TextUtils.isEmpty(info) && info.length > 32 && info.length > 128) {
                    info.substring(0, 128)
                }
                if (isTooShort("")) {
                    val serial: String = try {
                        // The serial comes from the ro.serialno property, with a second property
                        // tried when it is empty; any exception leaves the serial empty.
                        var value = SystemPropertyReader.get("ro.serialno")
                        if (TextUtils.isEmpty(value)) {
                            value = SystemPropertyReader.get("")
                        }
                        value
                    } catch (e: Exception) {
                        ""
                    }
                    val mac: String? = try {
                        // The MAC is null when there is no connection info; exceptions are logged
                        // and replaced by an empty string.
                        val connectionInfo = (context.getSystemService("wifi") as WifiManager).connectionInfo
                        connectionInfo?.macAddress
                    } catch (e: Exception) {
                        Log.e("BaseInfoHelper", "Failed to get the wifiMac info.", e)
                        ""
                    }
                    val info2 = DeviceInfo.summary()
                    var memInfo = "unknown"
                    var inputStream: InputStream? = null
                    var reader: InputStreamReader? = null
                    var bufferedReader: BufferedReader? = null
                    try {
                        // Reading stops at end of output or the first empty line; memInfo stays
                        // "unknown" when nothing is kept or the command fails.
                        inputStream = Runtime.getRuntime().exec("/system/bin/cat /proc/meminfo").inputStream
                        reader = InputStreamReader(inputStream)
                        bufferedReader = BufferedReader(reader)
                        while (true) {
                            val line = bufferedReader.readLine()
                            if (line == null || line.length <= 0) {
                                break
                            }
                            if (line.startsWith("")) {
                                memInfo = line
                                break
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("BaseInfoHelper", "Failed to get the Mem info.", e)
                    } finally {
                        // Each stream is closed in its own try so one failing close does not skip
                        // the others.
                        try {
                            inputStream?.close()
                        } catch (e: IOException) {
                        }
                        try {
                            reader?.close()
                        } catch (e: IOException) {
                        }
                        try {
                            bufferedReader?.close()
                        } catch (e: IOException) {
                        }
                    }
                    // Mixing in the current time makes each build on the same device different,
                    // which is why getDeviceId stores and reuses the result instead of rebuilding
                    // it.
                    val currentTimeMillis = System.currentTimeMillis()
                    id = hash(
                        StringBuilder().append("").append("").append(mac).append("").append(serial)
                            .append("_").append(currentTimeMillis).append("_").append(info2)
                            .append("_").append(memInfo).toString()
                    )
                } else {
                    id = ""
                }
            }
            return id
        }
    }
}
