package app.cylador.render

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieResult
import com.pelvivel.app.cylador.core.segvideo.source.impl.LottieReplaceImage
import com.pelvivel.app.cylador.data.bean.VideoGravity
import okio.ByteString.Companion.toByteString

class LottieSource(
    json: String,
    val gravity: VideoGravity,
    val view: View,
    val imageList: List<LottieReplaceImage>
) : UptimeIdItem() {

    val composition: LottieResult<LottieComposition>

    val imageReplacements: Map<String, String>

    val drawable: LottieDrawable

    val width: Int
    val height: Int


    init {
        // Same derivation as the video keys, here over the JSON text bytes.
        val cacheKey = json.toByteArray().toByteString().md5().hex()
        composition = LottieCompositionFactory.fromJsonStringSync(json, cacheKey)

        // Looked up by replaceId; if two images share a replaceId, the later entry wins.
        imageReplacements = imageList.associate { it.replaceId to it.imagePath }

        drawable = LottieDrawable()
        drawable.setComposition(composition.value)
        // The view becomes the drawable's callback, so drawable invalidations redraw that view.
        drawable.callback = view

        setLottieListener(drawable)

        // Read once here, so these fields keep their construction-time values; getSize reads the
        // drawable each call instead.
        // The renderers read these as frame counts (the most frames any Lottie layer needs), not
        // as pixel sizes.
        width = drawable.composition.durationFrames.toInt()
        height = drawable.composition.endFrame.toInt()


    }

    private fun setLottieListener(drawable: LottieDrawable) {
        // Each image asset is replaced by the picture whose replaceId is the asset's id; an asset
        // without a replacement gets no bitmap.
        val imageAssetDelegate = ImageAssetDelegate { asset ->
            imageReplacements[asset.id]?.let { BitmapFactory.decodeFile(it) }
        }
        // Set on the drawable and, if it already exists, on its manager too
        drawable.setImageAssetDelegate(imageAssetDelegate)
    }

    /**
     * Uses the drawable's intrinsic size, not the width and height captured in init.
     */
    override fun getSize(): Pair<Int, Int> =
        drawable.intrinsicWidth to drawable.intrinsicHeight

    override fun getBitmap(): Bitmap? = null
}
