package app.shimmer

import android.graphics.Color

/**
 * Look of a shimmer placeholder: a highlight band of [highlightAlpha] sweeping over a base of
 * [baseAlpha] every [duration] ms. [dropoff] is the share of the band that fades out at each
 * edge, [tilt] the band's angle in degrees, [color] the shimmer colour; [intensity] widens the fully
 * highlighted core of the band (0 to 1). With [autoStart] the sweep starts as soon as it is set.
 */
class ShimmerConfig {
    var duration: Long = 1000L
    var baseAlpha: Float = 0.3f
    var highlightAlpha: Float = 1f
    var dropoff: Float = 0.5f
    var tilt: Float = 20f
    var color: Int = Color.WHITE
    var intensity: Float = 0f
    var autoStart: Boolean = true

    class ShimmerConfigBuilder {
        /** The config being built; build() returns this same object. */
        val shimmerConfig = ShimmerConfig()

        fun duration(duration: Long) = apply { shimmerConfig.duration = duration }

        fun baseAlpha(alpha: Float) = apply { shimmerConfig.baseAlpha = alpha.coerceIn(0f, 1f) }

        fun highlightAlpha(alpha: Float) = apply { shimmerConfig.highlightAlpha = alpha.coerceIn(0f, 1f) }

        fun dropoff(dropoff: Float) = apply { shimmerConfig.dropoff = dropoff.coerceIn(0f, 1f) }

        fun tilt(tilt: Float) = apply { shimmerConfig.tilt = tilt }

        fun setAutoStart(autoStart: Boolean) = apply { shimmerConfig.autoStart = autoStart }

        fun build(): ShimmerConfig = shimmerConfig
    }
}
