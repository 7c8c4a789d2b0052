/*
 * Renders one chosen frame of a Lottie animation, scaled so its intrinsic width fills the canvas
 * width, inside a save/restore pair so the scale does not stay on the canvas.
 */
package drawable

import android.graphics.Canvas

import com.airbnb.lottie.LottieDrawable

import app.drawing2.PaintLayer

class LottieLayer(val lottieDrawable: LottieDrawable,
                  val frame: Int
) : PaintLayer() {

    override fun draw(canvas: Canvas) {
        canvas.save()
        // One factor is used for both axes, which keeps the aspect ratio; for example, a 1080-wide
        // canvas and a 540-wide drawable give 2.0.
        val scaleT = (canvas.width * 1.0f / lottieDrawable.intrinsicWidth)
        canvas.scale(scaleT, scaleT)
        lottieDrawable.frame = frame
        lottieDrawable.draw(canvas)
        canvas.restore()
    }
}
