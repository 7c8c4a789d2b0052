/*
 * Groups static helpers: picking a RomHelper by device brand, removing a stored config entry, a
 * comma-separated device list kept in DeviceRecord, hex conversion, coroutine scope and job
 * helpers, copying a content URI into a local file, and money and pixel formatting. containsDevice
 * and addDevice share one fixed key and the same RecordEncoder encoding of store.key, so an entry
 * written by one is matched by the other. Several methods signal failure with null, an empty
 * string or an empty array instead of throwing, while cancelScope throws.
 */
package app.scope

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import app.util2.AppUtils
import download.DeviceRecord
import app.record.RecordEncoder
import app.record.Store
import app.rom.OppoHelper
import app.rom.LenovoHelper
import app.rom.HuaweiHelper
import app.rom.XiaomiHelper
import app.rom.VivoHelper
import app.rom.SamsungHelper
import app.rom.RomHelper
import app.security.SecurityChecks
import app.security.SecurityUtils
import app.storage.ContentUriResolver
import app.storage.Hasher
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.io.File
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.coroutineScope

object CommonUtils {


    /**
     * Build.BRAND is compared case-insensitively against several aliases per vendor, including
     * non-Latin spellings, and an empty or unmatched brand yields null. The last branch tests
     * Build.MANUFACTURER instead, so it is reached only when no brand alias matched.
     */
    fun getRomHelper(): RomHelper? {
        val brand = Build.BRAND
        if (TextUtils.isEmpty(brand)) {
            return null
        }
        if (brand.equals("huawei", ignoreCase = true) || brand.equals(
                "honor",
                ignoreCase = true
            ) || brand.equals("华为", ignoreCase = true)
        ) {
            return HuaweiHelper()
        } else if (brand.equals("xiaomi", ignoreCase = true) || brand.equals(
                "redmi",
                ignoreCase = true
            ) || brand.equals("meitu", ignoreCase = true) || brand.equals("小米", ignoreCase = true)
        ) {
            return XiaomiHelper()
        } else if (brand.equals("vivo", ignoreCase = true)) {
            return VivoHelper()
        } else if (brand.equals("oppo", ignoreCase = true) || brand.equals(
                "oneplus",
                ignoreCase = true
            )
        ) {
            return OppoHelper()
        } else if (brand.equals("lenovo", ignoreCase = true) || brand.equals(
                "zuk",
                ignoreCase = true
            )
        ) {
            return LenovoHelper()
        } else if (Build.MANUFACTURER.equals("SAMSUNG", ignoreCase = true)) {
            return SamsungHelper()
        }
        return null
    }

    // 清除系统属性，并删除外部存储中对应的配置文件；删除成功返回""，否则返回null
    fun deleteSystemConfig(configKey: String): String? {
        var value: String? = ""
        try {
            System.clearProperty(configKey)
        } catch (e: Throwable) {
        }
        if (TextUtils.isEmpty(value)) {
            value = null
            val path = ".SystemConfig" + File.separator + configKey
            try {
                // Without storage access the file is left alone and null is returned. The file
                // sits at .SystemConfig/<configKey> under the external storage root.
                if (SecurityChecks.canAccessStorage()) {
                    val targetFile =
                        File(Environment.getExternalStorageDirectory().absolutePath, path)
                    if (targetFile.exists()) {
                        targetFile.delete()
                        value = ""
                    }
                }
            } catch (e: Exception) {
            }
        }
        return value
    }

    @Synchronized
    fun getAppName(context: Context): String? {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // labelRes is 0 when the label is a literal string rather than a resource. getString
            // then throws, and the catch turns that into null.
            val labelRes = packageInfo.applicationInfo!!.labelRes
            return context.resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    lateinit var packageManager: PackageManager

    /**
     * createStore, containsDevice and addDevice read this directly, so it must be assigned before
     * any of them runs or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    fun createStore(str: String, str2: String): Store {
        return Store(str, appContext, str2)
    }

    fun containsDevice(store: Store): Boolean {
        val devices = DeviceRecord.instance(appContext).getString("android.{F46B117B-CBC7-4ac2-8F3C-43C1649DC7PN}", "")
            ?: return false
        // dropLastWhile discards the empty piece left by a trailing comma. Matching is exact: a
        // stored "a,b" matches an encoded key "b" but not "B".
        val devicesArr = devices.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val localRecord = RecordEncoder.encode(store.key)
        for (i in devicesArr) {
            if (i == localRecord) {
                return true
            }
        }
        return false
    }

    fun addDevice(store: Store) {
        val deviceRecord = DeviceRecord.instance(appContext)
        val currentLocalRecord = RecordEncoder.encode(store.key)

        // This appends without calling containsDevice, so adding the same store twice stores it
        // twice. With stored "a" and encoded key "b", the value becomes "a,b".
        val devices = deviceRecord.getString("android.{F46B117B-CBC7-4ac2-8F3C-43C1649DC7PN}", "")
        if (devices == null) {
            deviceRecord.putString("android.{F46B117B-CBC7-4ac2-8F3C-43C1649DC7PN}", currentLocalRecord)
        } else {
            deviceRecord.putString(
                "android.{F46B117B-CBC7-4ac2-8F3C-43C1649DC7PN}",
                "$devices,$currentLocalRecord"
            )
        }
    }


    /**
     * 字節數組轉換成十六進制字符串
     */
    fun bytesToHex(bytes: ByteArray?): String {
        if (bytes == null || bytes.isEmpty()) return ""
        val sb = StringBuilder()
        for (b in bytes) {
            // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes ff. A single digit
            // gets a leading 0, so each byte yields two lowercase characters.
            val hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length == 1) {
                sb.append('0')
            }
            sb.append(hex)
        }
        return sb.toString()
    }

    fun matAsFloatArray(array: FloatArray): FloatArray {
        return array.clone()
    }

    /**
     * 十六進制字符串轉換成字節數組
     *
     * @param hexString 十六進制字符串
     * @return 字節數組
     */
    fun hexToBytes(hexString: String?): ByteArray {
        var hexString = hexString
        if (TextUtils.isEmpty(hexString)) {
            return ByteArray(0)
        }
        try {
            hexString = hexString!!.uppercase(Locale.ENGLISH)
        } catch (th: Throwable) {
            SecurityUtils.logError("HexUtil", "hex string toUpperCase exception : " + th.message)
            return ByteArray(0)
        }
        // Each byte takes two characters, so an odd-length string drops its last character; "A5B"
        // gives one byte.
        val length = hexString.length / 2
        val bArr = ByteArray(length)
        try {
            val bytes = hexString.toByteArray(charset("UTF-8"))
            for (i in 0 until length) {
                val pos = i * 2
                // The high digit is shifted left four bits and combined by xor, so "A5" gives 0xA0
                // xor 0x05 = 0xA5. A non-hex character makes Byte.decode throw
                // NumberFormatException, which returns an empty array.
                val hi =
                    0x0FF and (java.lang.Byte.decode("0x" + String(byteArrayOf(bytes[pos]), charset("UTF-8"))).toInt() shl 4).toByte()
                        .toInt()
                val low =
                    0x0FF and java.lang.Byte.decode("0x" + String(byteArrayOf(bytes[pos + 1]), charset("UTF-8")))
                        .toInt()
                bArr[i] = (hi xor low).toByte()
            }
            return bArr
        } catch (e: UnsupportedEncodingException) {
            SecurityUtils.logError(
                "HexUtil",
                "hex string 2 byte array exception : " + e.message
            )
            return ByteArray(0)
        } catch (e: NumberFormatException) {
            SecurityUtils.logError(
                "HexUtil",
                "hex string 2 byte array exception : " + e.message
            )
            return ByteArray(0)
        }

    }

    fun isScopeActive(coroutineScope: CoroutineScope): Boolean {
        // A scope whose context holds no Job is reported as active.
        return coroutineScope.coroutineContext[Job]?.isActive ?: true
    }

    /**
     * 取消作用域中的Job，作用域没有Job时抛出异常
     */
    fun cancelScope(
        coroutineScope: CoroutineScope,
        cause: CancellationException? = null
    ) {
        // error throws IllegalStateException, so the scope must carry a Job, as scopes from
        // createMainScope or scopeFor do.
        val job = coroutineScope.coroutineContext[Job]
            ?: error("Scope cannot be cancelled because it does not have a job: $coroutineScope")
        job.cancel(cause)
    }


    fun extractToFile(
        context: Context,
        longFromUri: Long,
        str: String,
        msgType: Int,
        lenType: Int,
        add: String,
        ext: String
    ): String {
        try {
            // The name comes from Hasher.hash of the id and the two type codes, so equal inputs
            // map to the same file. A file that already exists is returned without copying.
            val fullPath = Hasher.hash(longFromUri, msgType, lenType)
            val fileName = ContentUriResolver.buildPath(context,  fullPath, add, ext)
            val destFile = File(fileName)
            if (destFile.exists()) {
                return fileName
            }
            val inputStream = AppUtils.openInputStream(context,Uri.parse(str))
            val fileOutputStream = FileOutputStream(destFile)
            // A copy that throws deletes the partial file and rethrows to the outer catch, which
            // returns an empty string. A copy that returns false also deletes the file.
            val copied = try {
                ContentUriResolver.copy(inputStream, fileOutputStream)
            } catch (e: Exception) {
                destFile.delete()
                throw e
            }
            return if (copied) {
                fileName
            } else {
                destFile.delete()
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * With a SupervisorJob, one failing child does not cancel its siblings or the job itself.
     */
    fun createJob(parent: Job? = null): CompletableJob = SupervisorJob(parent)


    /**
     * 创建主线程作用域,注意函数:[CoroutineScope.isActive]
     */
    fun createMainScope(): CoroutineScope = CoroutineScope(createJob() + Dispatchers.Main)

    /**
     * A Job is added when missing so the scope can be cancelled through cancelScope; a context
     * that already has one is used unchanged.
     */
    fun scopeFor(context: CoroutineContext): CoroutineScope {
        val job = context[Job]
        return CoroutineScope(context = if (job == null) context + Job() else context)
    }

    //suspend方法的协程域
    suspend fun <R> runWithCoroutine(function: suspend CoroutineScope.() -> R) = coroutineScope(function)


    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel: 10dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    // 分转元，去掉小数末尾的0
    fun formatCents(value: Long): String {
        // The scale follows the trailing zeros, so DOWN never drops a digit: 1234 gives 12.34,
        // 1230 gives 12.3 and 1200 gives 12. Negatives take the same branches, so -1234 gives
        // -12.34.
        if (value % 10 != 0L) {
            return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN).toString()
        }
        if (value % 100 != 0L) {
            return BigDecimal.valueOf(value).divide(
                BigDecimal.valueOf(100),
                1,
                RoundingMode.DOWN
            ).toString()
        }
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(100), 0, RoundingMode.DOWN).toString()
    }


}
