// okio's SegmentedByteString (segments, directory) is internal to okio
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util

import android.graphics.RectF
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Base64
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import okio.SegmentedByteString
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * 创建新的 Job
 * @param parent 父 Job，默认无
 * @return 新建的 CompletableJob
 */
fun createJob(parent: Job? = null): CompletableJob {
    // A cancelled or failed parent cancels this Job too; with no parent it is only cancelled
    // explicitly.
    return Job(parent)
}

/**
 * 将 HashMap<String,String> 转 换为 Http Get请求的的 Query String 参数
 * @receiver value 参数字典
 * @param charset 编码
 * @return Query String 字符串
 */
fun HashMap<String, String>.toQueryString(charset: String): String {
    val queryString = StringBuilder()
    for(key in this.keys) {
        val encodedKey = try {
            URLEncoder.encode(key, charset)
        }catch (e: UnsupportedEncodingException) {
            // The checked exception is rethrown unchecked, so callers need no handler for an
            // unknown charset.
            throw IllegalArgumentException(e)
        }
        // A missing value is sent as an empty string, giving "key=".
        val value = this[key]?: ""
        val encodedValue = try {
            URLEncoder.encode(value, charset)
        }catch (e: UnsupportedEncodingException) {
            throw IllegalArgumentException(e)
        }
        // The separator goes only between pairs. An empty map yields "", and the pair order
        // follows HashMap iteration, not insertion.
        if(queryString.isNotEmpty()) {
            queryString.append("&")
        }
        queryString.append(encodedKey).append("=").append(encodedValue)
    }
    return queryString.toString()
}

/**
 * 构建編解碼器数据
 * @receiver csd0 编解码器CSD参数
 * @return 完整的编解码器配置字节数组列表
 */
fun ByteArray.buildCodecConfig(): List<ByteArray> {
    // The receiver needs at least 12 bytes, or indexing throws.
    val csd0 = this
    // Reads bytes 10 and 11 as an unsigned little-endian 16-bit value. For example, 0x38 at 10 and
    // 0x01 at 11 give 312.
    val preSkip =
        (csd0[11].toInt() and 0xff shl 8) or (csd0[10].toInt() and 0xff)
    // 312 * 1,000,000,000 / 48000 = 6,500,000; integer division drops any remainder.
    val codecDelay = preSkip * 1000000000L / 48000L

    return ArrayList<ByteArray>(3).apply {
        add(csd0)
        add(codecDelay.longToBytes())
        // Fixed entry of 80,000,000.
        add((80*1000000L).longToBytes())
    }
}

/**
 * 将 Long 值转换为字节数组
 * @receiver value Long 值
 * @return 字节数组
 */
fun Long.longToBytes(): ByteArray {
    // Native byte order, so the byte layout depends on the device's endianness.
    return ByteBuffer.allocate(8)
        .order(ByteOrder.nativeOrder())
        .putLong(this)
        .array()
}

/**
 * 取消协程作业
 * @receiver 要取消的协程上下文
 * @param cause 取消原因
 */
public fun CoroutineContext.cancel(cause: CancellationException? = null) {
    // A context without a Job is left untouched.
    val job = this[Job]
    job?.cancel(cause)
}

/**
 * 安全关闭输入流
 * @receiver 要关闭的输入流
 */
fun InputStream?.closeInputStream() {
    // A null receiver returns at once. An IOException on close is logged and never rethrown.
    this?:return
    try {
        close()
    }catch (e: IOException) {
        Log.e("IOUtil","closeSecure IOException")
    }
}

/**
 * 安全关闭输出流
 * @receiver 要关闭的输出流
 */
fun OutputStream?.closeOutputStream() {
    this?:return
    try {
        close()
    }catch (e: IOException) {
        Log.e("IOUtil","closeSecure IOException")
    }
}

/**
 * 检查协程上下文是否处于活动状态，未活动时抛出取消异常
 * @receiver 协程上下文
 */
@OptIn(InternalCoroutinesApi::class)
public fun CoroutineContext.checkActive() {
    val job = this[Job]
    job?.let {
        if(!it.isActive) {
            // Only a Job that is not active throws; a context with no Job passes.
            throw it.getCancellationException()
        }
    }
}

/**
 *  获取矩形中心点坐标
 *  @receiver rect 矩形
 *  @return 中心点坐标数组
 */

fun RectF.centerPoint(): FloatArray {
    val rect = this
    return floatArrayOf(rect.centerX(), rect.centerY())
}

/**
 * 将矩形坐标转 换为点数组
 * @receiver rect 矩形对象
 * @return 包含四个角点坐标的 FloatArray<p></p>
 * 左上角(left,top),右上角(right,top),右下角(right,bottom),左下角(left,bottom)
 *
 */
fun RectF.rectToPoints(): FloatArray {
    val rect = this
    return floatArrayOf(
        rect.left,
        rect.top,
        rect.right,
        rect.top,
        rect.right,
        rect.bottom,
        rect.left,
        rect.bottom
    )
}

/**
 *
 * 获取日期时间格式
 * @param dateStyle DateFormat.DEFAULT, DateFormat.SHORT,DateFormat.MEDIUM, DateFormat.LONG, or DateFormat.FULL.
 * @param timeStyle DateFormat.DEFAULT, DateFormat.SHORT,DateFormat.MEDIUM, DateFormat.LONG, or DateFormat.FULL.
 *  @return SimpleDateFormat
 */
fun getDateTimeFormat(dateStyle:Int,timeStyle:Int):DateFormat {
    // DateFormat.DEFAULT equals MEDIUM, so it takes the MEDIUM branch here.
    val dateFormat:String = when(dateStyle) {
        DateFormat.FULL -> "EEEE, MMMM d, yyyy"
        DateFormat.LONG -> "MMMM d, yyyy"
        DateFormat.MEDIUM -> "MMM d, yyyy"
        DateFormat.SHORT -> "M/d/yy"
        else-> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
    }

    val timeFormat:String = when(timeStyle) {
        // FULL and LONG share one time pattern.
        DateFormat.FULL, DateFormat.LONG -> "h:mm:ss a z"
        DateFormat.MEDIUM -> "h:mm:ss a"
        DateFormat.SHORT -> "h:mm a"
        else-> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
    }

    val pattern = "$dateFormat $timeFormat"
    // Locale.US keeps month names and AM/PM in English whatever the device locale. A new instance
    // is created on every call.
    val sdf = SimpleDateFormat(pattern, Locale.US)
    return sdf
}

/**
 * 安全的获取字符串
 * @param defaultValue 默认值
 */
fun Bundle?.getStringOrDefault(key:String,defaultValue:String):String {
    // The default is returned for a null Bundle, a missing key or a key mapped to null.
    return this?.getString(key,defaultValue)?:defaultValue
}

/**
 * 二分查找分段索引
 * @receiver 分段字节串
 * @param position 字节位置
 * @return 对应的分段索引
 */
internal fun SegmentedByteString.findSegment(position: Int): Int {

    val g = this.directory
    // The search target is position + 1, and g must be ascending over the searched range.
    val timeStamp = position + 1

    var low = 0
    var high = segments.size - 1

    while (low <= high) {
        val mid = (low + high) ushr 1
        val midVal = g[mid]
        val cmp = midVal.compareTo(timeStamp)

        if (cmp < 0) {
            low = mid + 1
        } else if (cmp > 0) {
            high = mid - 1
        } else {
            return mid
        }
    }
    // 未精确命中时返回插入位置
    return low
}

/**
 * 获取系统属性Int值
 * @param key 属性键
 * @param defaultValue 默认值
 * @param min 最小值
 * @param max 最大值
 * @return 系统属性对应的Int值
 */
fun getSystemPropertyInt(key:String,defaultValue:Int,min:Int = 1,max:Int=Int.MAX_VALUE):Int {
    // The Int bounds are checked in Long, so the result always fits back into Int.
    return getSystemPropertyLong(key,defaultValue.toLong(),min.toLong(),max.toLong()).toInt()
}

/**
 * 获取系统属性Long值
 * @param key 属性键
 * @param defaultValue 默认值
 * @param min 最小值
 * @param max 最大值
 * @return 系统属性对应的Long值
 */
fun getSystemPropertyLong(key:String,defaultValue:Long,min:Long = 1L,max:Long= Long.MAX_VALUE):Long {
    // A missing or inaccessible property gives the default, which is not range-checked. A
    // non-numeric or out-of-range value throws IllegalStateException.
    val value:String = key.getSystemProperty()?:return defaultValue
    val result:Long = value.toLongOrNull()?:error("System property '$key' has unrecognized value '$value'")
    if (result !in min..max) {
        error("System property '$key' should be in range $min..$max, but is '$result'")
    }
    return result
}

/**
 * 获取系统属性
 * @receiver key 属性键
 * @return 系统属性值
 */
public fun String.getSystemProperty() :String? {
    return try {
        System.getProperty(this)
    }catch (e: SecurityException) {
        null
    }
}

/**
 * 获取系统属性布尔值
 * @receiver key 属性键
 * @param defaultValue 默认值
 * @return 系统属性对应的布尔值
 */
fun String.getSystemPropertyBoolean(defaultValue:Boolean) :Boolean  {
    val value = this.getSystemProperty()
    return if (value != null) {
        // Only "true", in any case, gives true; any other string, such as "yes", gives false.
        java.lang.Boolean.parseBoolean(value)
    } else {
        defaultValue
    }
}

/**
 * 安全将任意对象转换为Int  包含处理小数点格式
 * @return 转换后的Int值，转换失败返回0
 */
fun Any?.toIntSafe(): Int {
    return try {
        if (this == null)
            return 0
        val str = this.toString().trim()
        // Cuts at the last dot: "12.7" gives 12 and "-3.9" gives -3. Input like "1.2.3", blank
        // input or overflow fall through to 0.
        if (str.contains("."))
            str.substring(0,str.lastIndexOf(".")).toInt()
        else
            str.toInt()
    }catch (e: Exception) {
        0
    }
}

/**
 * 安全将任意对象转换为Long 包含处理小数点格式
 * @return 转换后的Long值，转换失败返回0
 */
fun Any?.toLongSafe(): Long {
    return try {
        if (this == null)
            return 0L
        val str = this.toString().trim()
        if (str.contains("."))
            str.substring(0,str.lastIndexOf(".")).toLong()
        else
            str.toLong()
    }catch (e:Exception) {
        0L
    }
}

/**
 * 安全将任意对象转换为String
 * @return 转换后的String值，转换失败返回空
 */
fun Any?.toStringSafe(): String {
    return try {
        if (this == null)
            return ""
        this.toString()
    }catch (e:Exception) {
        ""
    }
}
/**
 *
 * 将点坐标数组转换为矩形对象
 * @receiver points 点坐标数组，包含多个点的坐标 (x,y)
 * @return 计算得到的矩形对象
 */
fun FloatArray.pointsToRect(): RectF {

    val points = this
    val rect = RectF(
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY
    )

    // Reads (x, y) pairs, and a trailing odd element is ignored. An empty array leaves the
    // infinities, which sort() turns into (-inf, -inf, +inf, +inf).
    var i = 1
    while (i < points.size) {
        // Rounds to one decimal, so 2.46 becomes 2.5.
        val x = Math.round(points[i - 1] * 10) / 10f
        val y = Math.round(points[i] * 10) / 10f

        rect.left = minOf(rect.left, x)
        rect.top = minOf(rect.top, y)
        rect.right = maxOf(rect.right, x)
        rect.bottom = maxOf(rect.bottom, y)
        i+=2
    }

    rect.sort()
    return rect

}

/**
 * 计算字符串的SHA-1哈希值
 * @param input 输入字符串
 * @return 哈希值
 */
fun sha1Hex(input:String?):String? {
    return try {
        if (TextUtils.isEmpty(input))
            return null
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(input!!.toByteArray(charset("UTF-8")))
        val hash = digest.digest()
        val stringBuilder = StringBuilder()
        for (i in hash.indices) {
            // Each byte becomes two lowercase hex digits, giving 40 characters in all.
            stringBuilder.append(String.format("%02x",hash[i]))
        }
        stringBuilder.toString()
    }catch (e:Exception) {
        null
    }
}

/**
 *
 * Base64 解码字符串 (UTF-8)，结果为空时返回 null
 * @param input 输入字符串
 * @return 处理结果，为空时返回 null
 */
fun decodeOrNull(input:String?):String? {
    val decoded = if (TextUtils.isEmpty(input)) null else try {
        String(Base64.decode(input, Base64.DEFAULT), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        null
    }
    // Both a null and an empty result become null.
    return if (TextUtils.isEmpty(decoded)) null else decoded
}
