/*
 * Lets the user pick a crop frame over one picture, either freely, by a fixed ratio, or by preset
 * passport and business sizes. The activity is started through start, and its lazies read back the
 * bean and the crop type from the intent extras. onCreate wires the overlay, launches
 * ImageCropLoadCoroutine, and hands each ratio button to a listener that receives this activity.
 * The preset buttons are handled inline: each marks its own group, clears the others without
 * firing their listeners, and then calls setAspectRatio. A posted block later fits the overlay to
 * the loaded bitmap and replays the chosen crop type.
 */
package com.pelvivel.app.cylador.ui.videopreview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.yalantis.ucrop.view.CropImageView
import com.yalantis.ucrop.view.OverlayView
import app.binding.ActivityImageCropBinding
import app.file.initStatusBar
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import route.PageRoute
import app.util2.AppUtils
import app.videopreview.CloseCropClickListener
import app.videopreview.CropBottomOptionClickListener
import app.videopreview.CropBusinessOptionClickListener
import app.videopreview.CropClickListener
import app.videopreview.CropModeClickListener
import app.videopreview.CropOriginalRatioClickListener
import app.videopreview.CropPassportOptionClickListener
import app.videopreview.CropRatio169ClickListener
import app.videopreview.CropRatio23ClickListener
import app.videopreview.CropRatio32ClickListener
import app.videopreview.CropRatio34ClickListener
import app.videopreview.CropRatio43ClickListener
import app.videopreview.CropRatio916ClickListener
import app.videopreview.ImageCropLoadCoroutine
import app.videopreview.SquareCropRatioClickListener

@PageRoute
class ImageCropActivity : BaseActivity() {

    // Prefers the stored record for the passed bean's path, falls back to an empty bean
    val workBean: WorkerBean by lazy {
        // The extra key must match the one written by start; a missing extra gives null and goes
        // straight to the empty bean.
        val marvelWorkBean = intent.getParcelableExtra<WorkerBean>("param:work_bean")
        marvelWorkBean?.let {
            // The database lookup runs on whichever thread first reads workBean, since the lazy
            // body runs at that first access.
            return@lazy DB.getInstance().workerDao().findByPath(it.path) ?: WorkerBean("", 0L, 1)
        } ?: WorkerBean("", 0L, 1)
    }

    /**
     * With no extra the default is 0, which falls to the else branch below, so no preset is
     * clicked.
     */
    private val cutType: Int by lazy {
        intent.getIntExtra("param:cut_type", 0)
    }

    val binding: ActivityImageCropBinding by lazy {
        ActivityImageCropBinding.inflate(layoutInflater)
    }

    /**
     * Both views are set in onCreate, so reading either before onCreate fails with
     * UninitializedPropertyAccessException.
     */
    lateinit var cropImageView: CropImageView
    lateinit var mOverlayView: OverlayView

    /**
     * These stay 0 until the posted block finds a bitmap; they hold the bitmap size in pixels, not
     * the overlay size.
     */
    var cropWidth = 0
    var cropHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initStatusBar(true)
        cropImageView = binding.cvCropField.cropImageView
        mOverlayView = binding.cvCropField.overlayView
        binding.backBtn.let { it.setOnClickListener(CloseCropClickListener(it, 300L, this)) }
        binding.tvComplete.let { it.setOnClickListener(CropClickListener(it, 300L, this)) }

        // Posting defers this block until after onCreate returns, so the overlay has been measured
        // and every click listener set below is already attached when performClick runs.
        mOverlayView.post {
            // If no bitmap is loaded yet when this runs, the sizes stay 0 and the overlay keeps
            // its layout size.
            val bitmap = cropImageView.viewBitmap
            bitmap?.let {
                cropWidth = bitmap.width
                cropHeight = bitmap.height
                val scaleX = mOverlayView.width.toFloat() / cropWidth
                val scaleY = mOverlayView.height.toFloat() / cropHeight
                // The smaller scale fits the whole bitmap inside the overlay. For example, a
                // 2000x1000 bitmap in a 1080x1440 overlay gives scaleX 0.54 and scaleY 1.44, so
                // the overlay shrinks to 1080x540.
                val scale = min(scaleX, scaleY)
                val imageWidth = (cropWidth * scale).roundToInt()
                val imageHeight = (cropHeight * scale).roundToInt()
                val lp = mOverlayView.layoutParams
                lp.width = imageWidth
                lp.height = imageHeight
                mOverlayView.layoutParams = lp
            }
            // The crop picked in My works is chosen as a tap on it would, once the frame has its
            // size: 1 3:4, 2 business, 3 passport, 4 square; any other type leaves the whole picture.
            when (cutType) {
                1 -> binding.bottomLayout.radio3x4
                2 -> binding.rbBusiness
                3 -> binding.rbPassport
                4 -> binding.bottomLayout.radioSquare
                else -> null
            }?.performClick()
        }

        // The coroutine receives this activity and is tied to its lifecycle, so it is cancelled
        // when the activity is destroyed.
        lifecycleScope.launch {
            ImageCropLoadCoroutine(this@ImageCropActivity).run()
        }

        // The overlay is drawn as a rectangular frame with a 2x2 grid. The frame can be dragged,
        // and it does not slide back to the centre.
        mOverlayView.setDimmedColor(
            ContextCompat.getColor(
                this,
                R.color.color_80000000
            )
        )
        mOverlayView.setDimmedBorderColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        mOverlayView.setDimmedStrokeWidth(
            AppUtils.getDimenPixels(R.dimen.dp_1)
        )
        mOverlayView.setCircleDimmedLayer(false)
        mOverlayView.setShowCropFrame(true)
        mOverlayView.setDragFrame(true)
        mOverlayView.setDragSmoothToCenter(false)
        mOverlayView.setCropFrameColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        mOverlayView.setCropFrameStrokeWidth(
            AppUtils.getDimenPixels(R.dimen.dp_1)
        )
        mOverlayView.setShowCropGrid(true)
        mOverlayView.setCropGridRowCount(2)
        mOverlayView.setCropGridColumnCount(2)
        mOverlayView.setCropGridColor(
            ContextCompat.getColor(
                this,
                R.color.color_80ffffff
            )
        )
        mOverlayView.setCropGridStrokeWidth(
            AppUtils.getDimenPixels(R.dimen.dp_1)
        )
        // Each ratio button gets its own listener object, built from the button, 300L and this
        // activity. These are the listeners that the posted performClick calls reach.
        binding.bottomLayout.radioFreedom.let { it.setOnClickListener(CropModeClickListener(it, 300L, this)) }
        binding.bottomLayout.radioSquare.let {
            it.setOnClickListener(
                SquareCropRatioClickListener(
                    it,
                    300L,
                    this
                )
            )
        }
        binding.bottomLayout.radioInitial.let {
            it.setOnClickListener(
                CropOriginalRatioClickListener(
                    it,
                    300L,
                    this
                )
            )
        }
        binding.bottomLayout.radio2x3.let { it.setOnClickListener(CropRatio23ClickListener(it, 300L, this)) }
        binding.bottomLayout.radio3x2.let { it.setOnClickListener(CropRatio32ClickListener(it, 300L, this)) }
        binding.bottomLayout.radio3x4.let { it.setOnClickListener(CropRatio34ClickListener(it, 300L, this)) }
        binding.bottomLayout.radio4x3.let { it.setOnClickListener(CropRatio43ClickListener(it, 300L, this)) }
        binding.bottomLayout.radio16x9.let { it.setOnClickListener(CropRatio169ClickListener(it, 300L, this)) }
        binding.bottomLayout.radio9x16.let { it.setOnClickListener(CropRatio916ClickListener(it, 300L, this)) }
        binding.rbPercent.let { it.setOnClickListener(CropBottomOptionClickListener(it, 300L, this)) }
        binding.rbPassport.let { it.setOnClickListener(CropPassportOptionClickListener(it, 300L, this)) }
        binding.rbBusiness.let { it.setOnClickListener(CropBusinessOptionClickListener(it, 300L, this)) }
        // A passport preset marks only itself, because the ratio row is set to View.NO_ID without
        // firing its listener. The business group is left as it is.
        binding.cropPsGroup.rbPs1.setOnClickListener {
            binding.cropPsGroup.secondGroup.setCheckedWithoutTriggerListener(binding.cropPsGroup.rbPs1.id)
            binding.bottomLayout.radioGroup.setCheckedWithoutTriggerListener(View.NO_ID)
            // 3f / 4f gives 0.75 as the width-to-height ratio passed to the overlay.
            setAspectRatio(3f / 4f)
        }
        binding.cropPsGroup.rbPs2.setOnClickListener {
            binding.cropPsGroup.secondGroup.setCheckedWithoutTriggerListener(binding.cropPsGroup.rbPs2.id)
            binding.bottomLayout.radioGroup.setCheckedWithoutTriggerListener(View.NO_ID)
            setAspectRatio(1f)
        }
        binding.cropPsGroup.rbPs3.setOnClickListener {
            binding.cropPsGroup.secondGroup.setCheckedWithoutTriggerListener(binding.cropPsGroup.rbPs3.id)
            binding.bottomLayout.radioGroup.setCheckedWithoutTriggerListener(View.NO_ID)
            // 16f / 9f comes to about 1.778, a frame wider than it is tall.
            setAspectRatio(16f / 9f)
        }
        binding.cropPsGroup.rbPs4.setOnClickListener {
            binding.cropPsGroup.secondGroup.setCheckedWithoutTriggerListener(binding.cropPsGroup.rbPs4.id)
            binding.bottomLayout.radioGroup.setCheckedWithoutTriggerListener(View.NO_ID)
            setAspectRatio(4f / 3f)
        }
        // A business preset clears both the passport group and the ratio row before it checks its
        // own button.
        binding.cropBsGroup.rbBs1.setOnClickListener {
            binding.cropPsGroup.secondGroup.setCheckedWithoutTriggerListener(View.NO_ID)
            binding.bottomLayout.radioGroup.setCheckedWithoutTriggerListener(View.NO_ID)
            binding.cropBsGroup.groupTwo.setCheckedWithoutTriggerListener(binding.cropBsGroup.rbBs1.id)
            // The float divisor keeps this division out of integer math: 1080 / 1920f is 0.5625,
            // whereas 1080 / 1920 would give 0.
            setAspectRatio(1080 / 1920f)
        }
        binding.cropBsGroup.rbBs2.setOnClickListener {
            binding.cropPsGroup.secondGroup.setCheckedWithoutTriggerListener(View.NO_ID)
            binding.bottomLayout.radioGroup.setCheckedWithoutTriggerListener(View.NO_ID)
            binding.cropBsGroup.groupTwo.setCheckedWithoutTriggerListener(binding.cropBsGroup.rbBs2.id)
            // 1242 / 2688f and 828 / 1792f both come to about 0.462, so rbBs2 and rbBs3 produce
            // the same frame shape.
            setAspectRatio(1242 / 2688f)
        }
        binding.cropBsGroup.rbBs3.setOnClickListener {
            binding.cropPsGroup.secondGroup.setCheckedWithoutTriggerListener(View.NO_ID)
            binding.bottomLayout.radioGroup.setCheckedWithoutTriggerListener(View.NO_ID)
            binding.cropBsGroup.groupTwo.setCheckedWithoutTriggerListener(binding.cropBsGroup.rbBs3.id)
            setAspectRatio(828 / 1792f)
        }
    }

    // Clears both preset size groups
    fun resetPresetGroups() {
        binding.cropPsGroup.secondGroup.clearSelection()
        binding.cropBsGroup.groupTwo.clearSelection()
    }

    fun setAspectRatio(cropRatio: Float) {
        // Freestyle mode is switched off first, so the frame then follows the fixed ratio instead
        // of being freely resizable.
        mOverlayView.setFreestyleCropMode(OverlayView.FREESTYLE_CROP_MODE_DISABLE)
        mOverlayView.setTargetAspectRatio(cropRatio)
    }

    /**
     * Clears the ratio row and the passport group, but leaves the business group as it is.
     */
    fun resetTopGroup(groupId: Int, buttonId: Int) {
        binding.bottomLayout.radioGroup.clearSelection()
        binding.cropPsGroup.secondGroup.clearSelection()
    }

    /**
     * Clears the ratio row and the business group, but leaves the passport group as it is.
     */
    fun resetBottomGroup(groupId: Int, buttonId: Int) {
        binding.bottomLayout.radioGroup.clearSelection()
        binding.cropBsGroup.groupTwo.clearSelection()
    }

    companion object {
        /**
         * Writes the two extras under the same keys that the workBean and cutType lazies read. The
         * caller's activity is used as the context for the launch.
         */
        fun start(activity: Activity, bean: WorkerBean, cutType: Int) {
            val intent = Intent(activity, ImageCropActivity::class.java)
            intent.putExtra("param:work_bean", bean)
            intent.putExtra("param:cut_type", cutType)
            activity.startActivity(intent)
        }
    }
}
