/*
 * Static helpers callable from Java as plain static methods, mostly stateless: hex encoding in
 * both directions, dp-to-pixel rounding, reflection type checks, a cubic easing curve and EXIF
 * orientation mapping. The one piece of shared state is the last toast timestamp, which every
 * caller of the throttled toast reads and updates. The download notification writes a preference
 * keyed by the download id, then looks up the view model entry and, only when it has a callback
 * holder, migrates storage before scheduling work on that entry's download cache directory.
 */
package app.wx

import android.content.Context
import android.media.ExifInterface
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import download.AdapterHost
import download.BaseViewModel
import download.CacheUtils
import download.DownloadScheduler
import download.StorageMigrator
import download.TypedPreferences
import text.StringBuilders
import java.io.UnsupportedEncodingException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Locale

object AppUtils {

    @JvmStatic
    fun createStringBuilder(str: String?): StringBuilder = StringBuilders.newBuilder(str)

    @JvmStatic
    fun notifyDownload(downloadId: String?) {
        val prefs = AdapterHost.prefs as TypedPreferences
        prefs.put(downloadId, TypedPreferences.lock, TypedPreferences.nullIntEncoder)
        val entry = BaseViewModel.getInstance().getEntry(downloadId)
        if (entry != null) {
            val holder = entry.callbackHolder
            if (holder != null) {
                val flag = holder.isEnabled()
                val pkg = entry.packageName
                // Migration runs before the cache directory is resolved, so the directory is
                // looked up after storage has been migrated.
                StorageMigrator.migrate(flag, StorageMigrator.externalStorageReady)
                val rootDir = CacheUtils.getCacheDir("download", pkg, flag, true)
                DownloadScheduler.schedule(rootDir)
            }
        }
    }

    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String {
        if (bytes == null || bytes.isEmpty()) return ""
        val sb = StringBuilder()
        for (i in bytes.indices) {
            // Masking with 0xFF turns negative bytes into 0..255, so -1 becomes "ff" instead of a
            // sign-extended value; single digits such as "a" for 0x0A are padded to "0a" below.
            var hex = Integer.toHexString(bytes[i].toInt() and 0xFF)
            if (hex.length == 1) sb.append('0')
            sb.append(hex)
        }
        return sb.toString()
    }

    @JvmStatic
    fun requirePositive(value: Int) {
        // Zero or a negative value throws IllegalArgumentException.
        require(value >= 1) { "Expected positive parallelism level, but got $value" }
    }

    /**
     * 将dp数值转换为pixel数值
     */
    @JvmStatic
    fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds positive results to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 16进制字符串 转 字节数组
     */
    @JvmStatic
    fun hexToBytes(hex: String?): ByteArray {
        if (TextUtils.isEmpty(hex)) return ByteArray(0)
        val upper = hex!!.uppercase(Locale.ENGLISH)
        // An odd-length string drops its last character, so "ABC" yields one byte.
        val len = upper.length / 2
        val result = ByteArray(len)
        try {
            val achar = upper.toByteArray(Charsets.UTF_8)
            for (i in 0 until len) {
                val pos = i * 2
                // Each character is decoded as one nibble; the high one is shifted left 4 and
                // xored with the low one, e.g. "7F" gives 0x70 xor 0x0F = 0x7F.
                result[i] = ((java.lang.Byte.decode(
                    "0x" + String(byteArrayOf(achar[pos]), Charsets.UTF_8)
                ).toInt() shl 4) xor java.lang.Byte.decode(
                    "0x" + String(byteArrayOf(achar[pos + 1]), Charsets.UTF_8)
                ).toInt()).toByte()
            }
        } catch (e: UnsupportedEncodingException) {
            Log.e("HexUtil", "hex string 2 byte UnsupportedEncodingException or NumberFormatException : ${e.message}")
        } catch (e: NumberFormatException) {
            Log.e("HexUtil", "hex string 2 byte UnsupportedEncodingException or NumberFormatException : ${e.message}")
        } catch (e: Exception) {
            // On a non-hex character the array is still returned, with that byte and all later
            // ones left zero.
            Log.e("HexUtil", "byte array 2 hex string exception : ${e.message}")
        }
        return result
    }

    // --- 节流Toast相关 ---
    @JvmField
    var lastToastTime = 0L
    /**
     * 节流Toast，1.5秒内只显示一次
     */
    @JvmStatic
    fun showThrottledToast(context: Context, text: String?) {
        val now = System.currentTimeMillis()
        // The timestamp only moves when a toast is shown, so repeated calls inside 1.5 seconds do
        // not extend the quiet window.
        val show = now - lastToastTime >= 1500
        if (!show) return
        lastToastTime = now
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * 获取Type背后真实的Class类型
     */
    @JvmStatic
    fun getRawClass(type: Type?): Class<*> {
        // Parameterized types unwrap recursively to their raw class, e.g. List<String> gives List;
        // wildcards, type variables and generic arrays throw.
        return when (type) {
            is Class<*> -> type
            is ParameterizedType -> getRawClass(type.rawType)
            else -> throw IllegalArgumentException("TODO")
        }
    }

    /**
     * 判断是否是Java内置的简单数据类型
     */
    @JvmStatic
    fun isSimpleType(cls: Class<*>): Boolean {
        if (cls.isPrimitive) return true
        return when (cls) {
            String::class.java,
            java.lang.Integer::class.java,
            java.lang.Long::class.java,
            java.lang.Double::class.java,
            java.lang.Float::class.java,
            java.lang.Boolean::class.java,
            java.lang.Short::class.java,
            java.lang.Character::class.java,
            java.lang.Byte::class.java,
            java.lang.Void::class.java -> true
            else -> false
        }
    }

    /**
     * 动画插值
     * d: 动画总时长，t: 当前时间，b: 起点，c: 终点变化量
     */
    @JvmStatic
    fun easeInOutCubic(t: Float, b: Float, c: Float, d: Float): Float {
        // Time is scaled so 1 marks the midpoint: the first half accelerates to b + c/2, the
        // second decelerates to b + c at t = d; t = d/4 gives b + c/16.
        val t2 = t / (d / 2)
        return if (t2 < 1) {
            c / 2 * t2 * t2 * t2 + b
        } else {
            val t3 = t2 - 2
            c / 2 * (t3 * t3 * t3 + 2) + b
        }
    }

    /**
     * 将Exif的方向(uint16)转换成角度
     * 0, 90, 180, 270
     */
    @JvmStatic
    fun exifOrientationToDegrees(orientation: Int): Int {
        // Mirrored orientations report the rotation they include; FLIP_HORIZONTAL, NORMAL and
        // unknown values give 0, so mirroring itself is not reported.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
            ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
            ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
            else -> 0
        }
    }
}
