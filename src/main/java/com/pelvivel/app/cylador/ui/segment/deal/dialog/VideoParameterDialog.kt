package com.pelvivel.app.cylador.ui.segment.deal.dialog

import android.app.Activity
import android.graphics.Color
import android.util.Size
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.gyf.barlibrary.ImmersionBar
import com.jaygoo.widget.RangeSeekBar
import com.lxj.xpopup.core.PositionPopupView
import app.binding.FilterPanelBinding
import oa.a_2
import util.getScreenWidth
import kotlin.math.min

class VideoParameterDialog(
    val activity: Activity,
    val resolution: Size,
    val frameRate: Int,
) : PositionPopupView(activity) {
    private val tag = "VideoParameterDialog"
    private lateinit var binding: FilterPanelBinding

    override fun j() {
        FilterPanelBinding.bind(findViewById(R.id.root_view)).let {
            binding = it
            ImmersionBar.with(activity, k).transparentStatusBar().barColorInt(Color.WHITE)
                .statusBarDarkFont(true).init()
            // The status bar is made transparent, so its height becomes the top margin to keep the
            // panel below it.
            val dpOffset = ImmersionBar.getStatusBarHeight(activity)
            it.root.updateLayoutParams<FrameLayout.LayoutParams> {
                topMargin = dpOffset
            }
            it.confirmButton.setOnClickListener(SaveClickListener(it.confirmButton, 300L, this))
            it.resetButton.setOnClickListener(ConfirmClickListener(it.resetButton, 300L, this))

            val resolutionCurrent = resolutionIndex(resolution)
            it.resetButton.text = resolutionArray[resolutionCurrent]
            // Progress is the index as a share of the array span: with four entries, index 2 gives
            // 2 / 3 * 100 ≈ 66.67.
            it.maxSeekBar.setProgress(resolutionCurrent * 1.0f / (resolutionArray.size - 1) * 100)
            // Rates not listed here start at the first position.
            val frameCurrent = when (frameRate) {
                10 -> 0
                25 -> 1
                30 -> 2
                50 -> 3
                60 -> 5
                else -> 0
            }
            it.minSeekBar.setProgress(frameCurrent * 1.0f / (frameRateArray.size - 1) * 100)
            it.maxSeekBar.setOnRangeChangedListener(object : a_2 {
                override fun a(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                }

                override fun b(view: RangeSeekBar, isLeft: Boolean) {
                }

                override fun c(view: RangeSeekBar, isLeft: Boolean) {
                    // With no left thumb value, 66.6667 falls in the 66..67 band below and selects
                    // 1280x720.
                    val leftValue =
                        view.getLeftSeekBar()?.e()
                            ?: 66.6667f
                    when (activity) {
                        is MediaEditActivity -> {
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
                            // The size is stored before resolutionText() reads it, so the label
                            // shows the new size.
                            activity.viewModel.previewSize = preSize
                            activity.binding.tvResolution.text = activity.viewModel.resolutionText()
                            // The label is derived from the chosen size through the same buckets
                            // used when the dialog opens.
                            binding.resetButton.text = resolutionArray[resolutionIndex(preSize)]
                        }
                        else -> {}
                    }
                }
            })
            it.minSeekBar.setOnRangeChangedListener(object : a_2 {
                override fun a(
                    view: RangeSeekBar,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {

                }

                override fun b(view: RangeSeekBar, isLeft: Boolean) {
                }

                override fun c(view: RangeSeekBar, isLeft: Boolean) {
                    val leftValue = view.getLeftSeekBar()?.e() ?: 0f
                    when (activity) {
                        is MediaEditActivity -> {
                            // Quarter steps must match exactly. Any other value, including the 0
                            // fallback, gives 10.
                            activity.viewModel.pageSize = when (leftValue) {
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
     * Buckets use the shorter side, so portrait and landscape match: 720x1280 gives 2. Anything
     * above 720 gives 3.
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

    /**
     * The popup spans the full screen width.
     */
    override fun getPopupWidth(): Int {
        return getScreenWidth(context)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_video_parameter
    }
}
