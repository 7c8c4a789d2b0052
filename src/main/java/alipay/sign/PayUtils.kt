/*
 * Helpers that serialize a map into a UTF-8 JSON request body for OkHttp and convert dp to pixels.
 */
package alipay.sign

import android.content.res.Resources
import android.util.TypedValue
import com.google.gson.Gson
import java.math.RoundingMode
import java.text.DecimalFormat
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun <K, V> Map<K, V>.toJsonRequestBody(): RequestBody {
    return Gson().toJson(this).toRequestBody("application/json; charset=utf-8".toMediaType())
}

/**
 * The format truncates to at most two decimals instead of rounding. For example, 1.239 formats as
 * "1.23".
 */
private val defaultValue = DecimalFormat("#.##").apply {
    roundingMode = RoundingMode.DOWN
}

/**
 * Uses the system display metrics, so no Context is needed.
 */
fun Int.dp2px(): Float {
    val scale = Resources.getSystem().displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), scale)
}
