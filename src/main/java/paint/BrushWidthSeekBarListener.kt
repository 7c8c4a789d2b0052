package paint

import android.widget.SeekBar
import com.pelvivel.app.cylador.ui.inpaint.PhotoInPaintActivity

/** The brush width bar: its value (0 to 100) is the brush view's brush size. */
class BrushWidthSeekBarListener(private val activity: PhotoInPaintActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.binding.drawZoomImageView.setRadius(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
