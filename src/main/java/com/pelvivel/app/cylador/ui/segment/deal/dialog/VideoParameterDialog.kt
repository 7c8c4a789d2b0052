/*
 * Shows a full-width popup where the user picks an export resolution and frame rate on two
 * sliders. onCreate binds the layout, styles the status bar, wires the buttons and places each
 * slider at the slot for the constructor's values. Releasing a slider maps its 0–100 position back
 * to a value and writes it to the MediaEditActivity view model; other host activities ignore
 * releases.
 */
package com.pelvivel.app.cylador.ui.segment.deal.dialog

import android.app.Activity
import android.graphics.Color
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.gyf.barlibrary.ImmersionBar
import com.jaygoo.widget.RangeSeekBar
import com.lxj.xpopup.core.PositionPopupView
import app.binding.FilterPanelBinding
import com.jaygoo.widget.OnRangeChangedListener
import app.util2.getScreenWidth
import kotlin.math.min

class VideoParameterDialog(
    val activity: Activity,
    val resolution: Size,
    val frameRate: Int,
) : PositionPopupView(activity) {
    private val tag = "VideoParameterDialog"
    /**
     * Set at the start of onCreate and read later by the resolution slider's release handler;
     * reading it before onCreate throws.
     */
    private lateinit var binding: FilterPanelBinding

    override fun onCreate() {
        FilterPanelBinding.bind(findViewById<View>(R.id.root_view)!!).let {
            binding = it
            ImmersionBar.with(activity).transparentStatusBar().barColorInt(Color.WHITE)
                .statusBarDarkFont(true).init()
            // The status bar is now transparent, so the root is pushed down by its height to stay
            // below it.
            val statusBarHeight = ImmersionBar.getStatusBarHeight(activity)
            it.root.updateLayoutParams<FrameLayout.LayoutParams> {
                topMargin = statusBarHeight
            }
            // Both buttons share a 300 ms repeat-click interval; OK triggers the activity's save
            // view, while cancel dismisses the popup.
            it.okButton.setOnClickListener(SaveClickListener(it.okButton, 300L, this))
            it.cancelButton.setOnClickListener(ConfirmClickListener(it.cancelButton, 300L, this))

            // The cancel button shows the resolution label. Example: 1280x720 gives index 2, and
            // with a four-entry array the slider sits at 2/3*100, about 66.67.
            val resolutionCurrent = resolutionIndex(resolution)
            it.cancelButton.text = resolutionArray[resolutionCurrent]
            it.lineSpeed.setProgress(resolutionCurrent * 1.0f / (resolutionArray.size - 1) * 100)
            // Unlisted frame rates fall back to slot 0, the 10 fps position; with five entries, 25
            // fps (slot 1) gives progress 25.
            val frameCurrent = when (frameRate) {
                10 -> 0
                25 -> 1
                30 -> 2
                50 -> 3
                60 -> 4
                else -> 0
            }
            it.lineVolume.setProgress(frameCurrent * 1.0f / (frameRateArray.size - 1) * 100)
            it.lineSpeed.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                }

                override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                }

                override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                    // A missing left thumb is treated as 66.6667, which lands in the 720p band
                    // below.
                    val leftValue =
                        view.leftSeekBar?.progress
                            ?: 66.6667f
                    when (activity) {
                        is MediaEditActivity -> {
                            // Exact 0 and 100 and the bands 33–34 and 66–67 pick a preset; any
                            // other position falls back to 1280x720, so 50 gives 720p.
                            val preSize = if (leftValue == 0f) {
                                Size(640, 360)
                            } else if (leftValue in 33f..34f) {
                                Size(854, 480)
                            } else if (leftValue in 66f..67f) {
                                Size(1280, 720)
                            } else if (leftValue == 100f) {
                                Size(1920, 1080)
                            } else {
                                Size(1280, 720)
                            }
                            activity.viewModel.previewSize = preSize
                            activity.viewBinding().tvResolution.text = activity.editViewModel().resolutionText()
                            // The label index comes from the chosen size, e.g. 854x480 has shorter
                            // side 480 and maps to entry 1.
                            binding.cancelButton.text = resolutionArray[resolutionIndex(preSize)]
                        }
                        else -> {}
                    }
                }
            })
            it.lineVolume.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {

                }

                override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                }

                override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                    val leftValue = view.leftSeekBar?.progress ?: 0f
                    when (activity) {
                        is MediaEditActivity -> {
                            // Only exact 0, 25, 50, 75 and 100 map to a rate; any other position,
                            // including the 0 fallback for a missing thumb, yields 10 fps.
                            activity.viewModel.frameRate = when (leftValue) {
                                0f -> 10
                                25f -> 25
                                50f -> 30
                                75f -> 50
                                100f -> 60
                                else -> 10
                            }

                        }
                        else -> {}
                    }
                }
            })
        }
    }

    private val resolutionArray by lazy {
        context.resources.getStringArray(R.array.video_params_array_resolution)
    }

    /**
     * Uses the shorter side so portrait and landscape share a slot: 1080x1920 and 1920x1080 both
     * give 1080, past 720, so index 3.
     */
    fun resolutionIndex(size: Size): Int {
        val min = min(size.width, size.height)
        return when (min) {
            in 0..360 -> 0
            in 361..480 -> 1
            in 481..720 -> 2
           else -> 3
        }
    }

    private val frameRateArray by lazy {
        context.resources.getStringArray(R.array.video_params_array_frame_rate)
    }

    override fun getPopupWidth(): Int {
        return context.getScreenWidth()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_video_parameter
    }
}
