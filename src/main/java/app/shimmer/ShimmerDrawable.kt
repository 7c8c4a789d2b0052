/*
 * setConfig stores the config, rebuilds the gradient shader and replaces the animator with a
 * linear 0-to-1 loop lasting config.duration ms, and every tick of that loop calls invalidateSelf.
 * draw reads the animator's current value to slide the shader across the bounds and tilts it. The
 * shader is rebuilt on each bounds change because it depends on the width. It stays unset until
 * the width is positive, and draw paints nothing meanwhile.
 */
package app.shimmer

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * A placeholder drawable that sweeps a shimmer band across its bounds, as set by [setConfig].
 * [state] lets every placeholder share one config: state.newDrawable() gives a fresh drawable
 * with the same config.
 */
class ShimmerDrawable : Drawable(), ValueAnimator.AnimatorUpdateListener {

    /** Shares the config between drawables. */
    class ShimmerState : ConstantState() {
        /**
         * While this is null, newDrawable returns a drawable with no config, which draws nothing.
         */
        var shimmer: ShimmerConfig? = null

        override fun newDrawable(): Drawable = ShimmerDrawable().also { drawable ->
            shimmer?.let { drawable.setConfig(it) }
        }

        override fun getChangingConfigurations(): Int = 0
    }

    val state: ShimmerState = ShimmerState()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shaderMatrix = Matrix()
    private var config: ShimmerConfig? = null
    private var animator: ValueAnimator? = null

    fun setConfig(config: ShimmerConfig) {
        this.config = config
        state.shimmer = config
        updateShader()
        // The old animator is cancelled first; otherwise it would keep invalidating this drawable
        // through its update listener.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = config.duration
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(this@ShimmerDrawable)
        }
        if (config.autoStart) {
            startShimmer()
        }
        invalidateSelf()
    }

    fun startShimmer() {
        // Starts only when the animator is not already started and a callback (the hosting view)
        // is set. A config applied before the drawable is attached therefore stays still until
        // startShimmer is called again.
        animator?.takeIf { !it.isStarted && callback != null }?.start()
    }

    fun stopShimmer() {
        animator?.cancel()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        invalidateSelf()
    }

    override fun onBoundsChange(bounds: android.graphics.Rect) {
        super.onBoundsChange(bounds)
        updateShader()
    }

    private fun updateShader() {
        val cfg = config ?: return
        val width = bounds.width()
        // A zero or negative width keeps whatever shader was set before, if any.
        if (width <= 0) return
        val base = colorWithAlpha(cfg.color, cfg.baseAlpha)
        val highlight = colorWithAlpha(cfg.color, cfg.highlightAlpha)
        // The band is as wide as the drawable; dropoff fades it out towards both edges and
        // intensity widens its fully lit core.
        val core = (cfg.intensity.coerceIn(0f, 1f) / 2f)
        val fade = (1f - cfg.dropoff) / 2f
        // With dropoff 0.5 and intensity 0, core is 0 and fade is 0.25, giving stops 0, 0.25, 0.75
        // and 1, so full highlight spans the middle half. Dropoff 1 collapses both inner stops to
        // 0.5.
        val positions = floatArrayOf(
            0f,
            (0.5f - core - fade).coerceIn(0f, 0.5f),
            (0.5f + core + fade).coerceIn(0.5f, 1f),
            1f
        )
        paint.shader = LinearGradient(
            0f, 0f, width.toFloat(), 0f,
            intArrayOf(base, highlight, highlight, base), positions, Shader.TileMode.CLAMP
        )
    }

    override fun draw(canvas: Canvas) {
        val cfg = config ?: return
        val shader = paint.shader ?: return
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()
        // The band travels from fully left of the bounds to fully right of them.
        val progress = animator?.animatedValue as? Float ?: 0f
        // For a 200 px width, progress 0 gives dx -200 and progress 1 gives dx 200.
        val dx = -width + progress * 2f * width
        shaderMatrix.reset()
        // The rotation is about the centre in local coordinates; postTranslate then moves it to
        // the bounds origin plus the sweep offset.
        shaderMatrix.setRotate(cfg.tilt, width / 2f, height / 2f)
        shaderMatrix.postTranslate(bounds.left + dx, bounds.top.toFloat())
        shader.setLocalMatrix(shaderMatrix)
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getConstantState(): ConstantState? = state

    /**
     * Keeps the colour's RGB and replaces its alpha, e.g. alpha 0.3 gives 76 of 255.
     */
    private fun colorWithAlpha(color: Int, alpha: Float): Int =
        Color.argb((alpha.coerceIn(0f, 1f) * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
}
