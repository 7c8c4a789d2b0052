/*
 * Sets up a range seek bar with two draggable handles, hidden track colours and custom handle
 * shapes, and exposes each handle's progress from 0 to 100. In mode 2, a press that lands on
 * neither handle returns false, so the bar does not take the gesture. Setting videoTime derives
 * the smallest allowed gap between the handles from the video length and videoMaxTime.
 */
package com.pelvivel.app.cylador.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import com.galberio.cylador.video.cutout.R
import com.jaygoo.widget.RangeSeekBar

class VideoRangSeekBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :RangeSeekBar(context,attributeSet) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A down event that lands on neither thumb returns false, so the touch falls
                // through to the view beneath.
                if (seekBarMode == 2) {
                    val x: Float = event.x
                    val y: Float = event.y
                    if (!getLeftSeekBar().collide(x, y) && !getRightSeekBar().collide(x, y)) {
                        return false
                    }
                    return super.onTouchEvent(event)
                }
            }
        }
        return super.onTouchEvent(event)
    }
    fun getLeftProgress(): Float {
        return getLeftSeekBar().progress
    }
    fun getRightProgress(): Float {
        return getRightSeekBar().progress
    }

    init {
        setSeekBarMode(2)
        setGravity(2)
        setProgressDefaultColor(Color.TRANSPARENT)
        setProgressColor(Color.TRANSPARENT)
        getLeftSeekBar().setThumbDrawableId(R.drawable.shape_transparent)
        getRightSeekBar().setThumbDrawableId(R.drawable.shape_transparent)
        getRightSeekBar().setThumbDrawableId(R.drawable.shape_video_edit_rang_right)
        getLeftSeekBar().setThumbDrawableId(R.drawable.shape_video_edit_rang_left)
        setProgressDrawableId(R.drawable.shape_video_edit_rang_center)
        // Starts with the handles at both ends.
        setProgress(0f, 100f)
    }
    /**
     * Must not be 0, because the videoTime setter divides by it.
     */
    var videoMaxTime = (60 * 1000).toLong()

    var videoTime: Long = 0
        set(value) {
            field = value
            // Uses Long division before the float step. Example: 90000 ms video with a 60000 max
            // gives 4500 then 7.5, the minimum gap between handles.
            setRange(0.toFloat(), 100f, value * 3000 / videoMaxTime * 100f / videoMaxTime)
        }

}
