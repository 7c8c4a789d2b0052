package app.cylador.render

import android.graphics.Bitmap
import android.view.View
import app.camera.ActionDispatcher
import com.airbnb.lottie.g_2
import com.airbnb.lottie.h_2
import com.airbnb.lottie.m_2
import com.airbnb.lottie.s_2
import com.pelvivel.app.cylador.core.segvideo.source.impl.LottieReplaceImage
import com.pelvivel.app.cylador.data.bean.VideoGravity
import app.util.e_2
import pg.i_2
import pg.r_2
import java.io.ByteArrayInputStream

class LottieSource(
    json: String,
    val gravity: VideoGravity,
    val view: View,
    val imageList: List<LottieReplaceImage>
) : UptimeIdItem() {

    val composition: s_2<g_2>

    val textReplacements: Map<String, String>

    val drawable: m_2

    val width: Int
    val height: Int


    init {
        // Same derivation as the video keys, here over the JSON text bytes.
        val videoPathKey = i_2.a_2.d(i_2.e, json.toByteArray(), 0, 0, 3).o().k()
        composition = h_2.d(
            e_2(r_2.c(r_2.h(ByteArrayInputStream(json.toByteArray())))),
            videoPathKey,
            true
        )

        // Looked up by replaceId; if two images share a replaceId, the later entry wins.
        textReplacements = imageList.associate { it.replaceId to it.imagePath }

        drawable = m_2()
        drawable.l(composition.a)
        // The view becomes the drawable's callback, so drawable invalidations redraw that view.
        drawable.callback = view

        setLottieListener(drawable)

        // Read once here, so these fields keep their construction-time values; getSize reads the
        // drawable each call instead.
        width = drawable.b.c().toInt()
        height = drawable.b.m.toInt()


    }

    private fun setLottieListener(drawable: m_2) {
        val onSelectedListener = ActionDispatcher(this)
        // Set on the drawable and, if it already exists, on its manager too
        drawable.k = onSelectedListener
        drawable.i?.c = onSelectedListener
    }

    /**
     * Uses the drawable's intrinsic size, not the width and height captured in init.
     */
    override fun getSize(): Pair<Int, Int> =
        drawable.intrinsicWidth to drawable.intrinsicHeight

    override fun getBitmap(): Bitmap? = null
}
