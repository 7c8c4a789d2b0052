package com.pelvivel.app.cylador.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.video.VideoSize
import com.yalantis.ucrop.view.OverlayView
import java.io.File
import kotlin.math.roundToInt

/**
 * Video player with a crop frame on top. The frame ([cropView]) is sized to the area the video is
 * shown in, so [getCropVideoRect] can map it to video pixels.
 */
class CropPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val player: ExoPlayer = ExoPlayer.Builder(context).build()

    private val playerView = StyledPlayerView(context).apply {
        useController = false
        player = this@CropPlayerView.player
    }

    // Styled like uCrop's defaults (UCropView normally applies them from its attributes).
    val cropView = OverlayView(context).apply {
        setShowCropFrame(true)
        setShowCropGrid(true)
        setCropGridRowCount(2)
        setCropGridColumnCount(2)
        setCropFrameColor(Color.WHITE)
        setCropGridColor(0x80FFFFFF.toInt())
        setDimmedColor(0x8C000000.toInt())
        setCropFrameStrokeWidth(resources.displayMetrics.density.times(1.5f).roundToInt())
        setCropGridStrokeWidth(resources.displayMetrics.density.roundToInt())
    }

    init {
        addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(cropView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        player.addListener(object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                fitCropView()
            }
        })
    }

    fun loadVideo(path: String) {
        player.setMediaItem(MediaItem.fromUri(android.net.Uri.fromFile(File(path))))
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.prepare()
        player.playWhenReady = true
    }

    fun setCropFreeCutEnable(enable: Boolean) {
        cropView.freestyleCropMode = if (enable) {
            OverlayView.FREESTYLE_CROP_MODE_ENABLE
        } else {
            OverlayView.FREESTYLE_CROP_MODE_DISABLE
        }
    }

    fun release() {
        playerView.player = null
        player.release()
    }

    /**
     * The crop frame in video pixels, or null while the video size or the frame is unknown.
     */
    fun getCropVideoRect(): Rect? {
        val videoSize = player.videoSize
        if (videoSize.width <= 0 || videoSize.height <= 0 || cropView.width <= 0) return null
        val crop = cropView.cropViewRect
        if (crop.isEmpty) return null
        // cropView covers exactly the shown video, so one scale maps both axes.
        val scale = videoSize.width.toFloat() / cropView.width
        val rect = Rect(
            (crop.left * scale).roundToInt(),
            (crop.top * scale).roundToInt(),
            (crop.right * scale).roundToInt(),
            (crop.bottom * scale).roundToInt()
        )
        if (!rect.intersect(0, 0, videoSize.width, videoSize.height)) return null
        return rect
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        post { fitCropView() }
    }

    /** Sizes [cropView] to the video fitted (letterboxed) inside this view. */
    private fun fitCropView() {
        val videoSize = player.videoSize
        if (videoSize.width <= 0 || videoSize.height <= 0 || width <= 0 || height <= 0) return
        val scale = minOf(width.toFloat() / videoSize.width, height.toFloat() / videoSize.height)
        cropView.layoutParams = LayoutParams(
            (videoSize.width * scale).roundToInt(),
            (videoSize.height * scale).roundToInt(),
            Gravity.CENTER
        )
        cropView.post { cropView.setupCropBounds() }
    }
}
