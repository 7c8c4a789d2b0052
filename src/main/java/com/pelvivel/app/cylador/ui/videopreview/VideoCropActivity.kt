/*
 * Shows a video and lets the user pick a crop aspect ratio for it. Callers open it through
 * start(), which packs a WorkerBean and a cut-type int into the intent. The init block starts a
 * coroutine that waits until the activity is created. It then loads the bean, swaps in the stored
 * record when one exists, and wires up the buttons, the video and the ratio group. Finally it
 * preselects a ratio based on the cut type. Each later ratio choice pushes a target aspect ratio
 * and a free-cut flag to the player's crop view, and onDestroy releases the player.
 */
package com.pelvivel.app.cylador.ui.videopreview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import app.binding.CropActivityBinding
import app.file.SystemUtils
import app.ui.base.BaseActivity
import app.util2.MediaFileUtils
import app.videopreview.CropBackClickListener
import app.videopreview.CropStartClickListener
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.widget.MyRadioGroup
import java.io.File
import kotlinx.coroutines.launch

class VideoCropActivity : BaseActivity(), MyRadioGroup.OnRadioCheckedListener {

    companion object {

        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun start(workerBean: WorkerBean, cutType: Int, activity: Activity) {
            val intent = Intent(activity, VideoCropActivity::class.java)
            intent.putExtra("params_work_bean", workerBean)
            intent.putExtra("params_cut_type", cutType)
            activity.startActivity(intent)
        }
    }

    val binding by lazy { CropActivityBinding.inflate(layoutInflater) }

    /**
     * A missing extra falls back to 4, which preselects the free-form ratio.
     */
    private val cutType by lazy { intent.getIntExtra("params_cut_type", 4) }

    @JvmField
    var workerBean: WorkerBean? = null

    /**
     * Slots are filled in the fixed order below, and checkRadioButton relies on those indexes.
     */
    private val radioButtons = arrayOfNulls<RadioButton>(9)

    init {
        lifecycleScope.launch {
            whenCreated {
                workerBean = intent.getParcelableExtra("params_work_bean")
                // Without a bean the block returns early, so no video is loaded and no click or
                // ratio listeners are attached.
                if (workerBean != null) {
                    // Prefers the stored record for the passed bean's path.
                    workerBean = DB.getInstance().workerDao().findByPath(workerBean!!.path) ?: workerBean
                } else {
                    return@whenCreated
                }

                // Index order: 0 initial, 1 free, 2 square, 3 2x3, 4 3x2, 5 3x4, 6 4x3, 7 9x16, 8
                // 16x9.
                radioButtons[0] = binding.includeCommon.radioInitial
                radioButtons[1] = binding.includeCommon.radioFreedom
                radioButtons[2] = binding.includeCommon.radioSquare
                radioButtons[3] = binding.includeCommon.radio2x3
                radioButtons[4] = binding.includeCommon.radio3x2
                radioButtons[5] = binding.includeCommon.radio3x4
                radioButtons[6] = binding.includeCommon.radio4x3
                radioButtons[7] = binding.includeCommon.radio9x16
                radioButtons[8] = binding.includeCommon.radio16x9

                binding.backButton.setOnClickListener(
                    CropBackClickListener(binding.backButton, 300, this@VideoCropActivity)
                )

                binding.outButton.setOnClickListener(
                    CropStartClickListener(binding.outButton, 300, this@VideoCropActivity)
                )

                workerBean?.let {
                    binding.playerView.loadVideo(it.path)
                    binding.includeCommon.radioGroup.setOnCheckedChangeListener(this@VideoCropActivity)

                    // Preselect the aspect ratio that belongs to the cut type
                    when (cutType) {
                        4 -> {
                            checkRadioButton(1)
                        }
                        1 -> {
                            checkRadioButton(2)
                        }
                        2 -> {
                            checkRadioButton(5)
                        }
                        3 -> {
                            checkRadioButton(0)
                        }
                        5 -> {
                            checkRadioButton(7)
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty slot is skipped, but an index outside 0..8 throws.
     */
    private fun checkRadioButton(index: Int) {
        radioButtons[index]?.isChecked = true
    }

    override fun onCheckedChanged(group: MyRadioGroup, checkedId: Int) {
        if (workerBean == null) return
        val videoSize = MediaFileUtils.getVideoSize(File(workerBean!!.path))
        // The video's own width and height are the default ratio, kept for the initial button and
        // any unlisted id. For example, 1920x1080 gives about 1.78.
        var radio = Pair(videoSize.first, videoSize.second)
        var isFreedom = false
        when (checkedId) {
            R.id.rb_square -> {
                radio = Pair(1, 1)
            }
            R.id.rb_freedom -> {
                isFreedom = true
            }
            R.id.rb_3_2 -> {
                radio = Pair(3, 2)
            }
            R.id.rb_2_3 -> {
                radio = Pair(2, 3)
            }
            R.id.rb_4_3 -> {
                radio = Pair(4, 3)
            }
            R.id.rb_3_4 -> {
                radio = Pair(3, 4)
            }
            R.id.rb_16_9 -> {
                radio = Pair(16, 9)
            }
            R.id.rb_9_16 -> {
                radio = Pair(9, 16)
            }
        }

        // Free mode still passes the video's own ratio as the target and only turns on free
        // cutting.
        binding.playerView.setCropFreeCutEnable(isFreedom)
        // Multiplying by 1.0f forces float division: 3/4 becomes 0.75 rather than 0. A zero height
        // gives Infinity or NaN instead of throwing.
        binding.playerView.cropView.setTargetAspectRatio(radio.first * 1.0f / radio.second)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set here, before the whenCreated block runs, which starts only once the
        // lifecycle reaches CREATED.
        setContentView(binding.rootLayout)
        SystemUtils.initStatusBar(this, true)
    }

    override fun onDestroy() {
        // The player is released before the base class finishes its teardown.
        binding.playerView.release()
        super.onDestroy()
    }
}
