/*
 * Holds one ShimmerDrawable, configured when the object is first used, and hands out shimmer
 * placeholders for ImageViews from its constant state. A suspend helper runs a RequestTask on the
 * IO dispatcher and turns its Drawable into a Bitmap.
 */
package app.util2

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import app.shimmer.ShimmerDrawable
import app.shimmer.ShimmerConfig
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ShimmerPlaceholders {
    @JvmField
    val shimmerBuilder: ShimmerDrawable = ShimmerDrawable().apply {
        // 使用 ShimmerConfig 初始化
        val config = ShimmerConfig.ShimmerConfigBuilder()
            .duration(600L) // 闪烁持续时间
            .baseAlpha(0.0f) // 基础透明度
            .highlightAlpha(1f) // 高亮透明度
            .dropoff(0.8f) // 渐变过渡区域的比例
            .tilt(0.4f) // 倾斜参数
        config.shimmerConfig.apply {
            color = Color.parseColor("#E5E5E5")
            intensity = 0f
            autoStart = true
        }
        val shimmer = config.build()
        state.shimmer = shimmer
        setConfig(shimmer)
    }

    @JvmStatic
    fun createPlaceholder(view: ImageView): Drawable {
        // Puts the view on a hardware layer before it gets its placeholder.
        view.setLayerType(ImageView.LAYER_TYPE_HARDWARE, Paint())
        // A new drawable from the shared state gives each view its own instance. Without a state
        // every caller gets the one shared drawable.
        return shimmerBuilder.state?.newDrawable() ?: shimmerBuilder
    }

    @JvmStatic
    suspend fun runWithTransform(
        obj: Any?,
        block: (RequestOptions) -> RequestOptions = { it },
    ): Any? {
        // Any Exception from the RequestTask is printed and turned into null, so callers
        // receive null on failure.
        return withContext(Dispatchers.IO) {
            // A result that is not a Drawable fails the cast with ClassCastException and so also
            // yields null.
            try {
                (RequestTask(obj, block).run() as Drawable).toBitmap()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
