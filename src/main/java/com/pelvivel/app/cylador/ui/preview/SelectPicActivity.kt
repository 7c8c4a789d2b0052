/*
 * Shows a fixed feature introduction (title, description, sub-descriptions stacked in a
 * ConstraintLayout, and a two-image comparison) and sends the first picked picture's path to
 * ImageCropV1Activity. onCreate binds the screen, connects the toolbar back button to closePage
 * and the select button to PickSourceDialogClickListener, then registers the result launcher.
 * onPicturesPicked needs that launcher, so it does nothing before onCreate or after onDestroy.
 * closePage and cleanupActivity share mainHandler and clear all of its pending messages.
 */
package com.pelvivel.app.cylador.ui.preview

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import app.ui.base.BaseActivity
import app.binding.ActivitySelectPictureBinding
import app.binding.ItemPhotoProcessSubDescBinding
import app.selectpic.ActivityResultHandler
import app.selectpic.PickSourceDialogClickListener
import app.file.SystemUtils
import app.util2.AppUtils
import permission.PermissionTipHelper

import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.crop.ImageCropV1Activity

class SelectPicActivity : BaseActivity() {

    val binding by lazy { ActivitySelectPictureBinding.inflate(layoutInflater) }

    /**
     * Set when the activity is built and never replaced, so onNewIntent binds the same values
     * again; contentType is not read in this class.
     */
    val uiState = SelectUiState("超级消除笔", 1, "超级消除笔", listOf("涂抹消除照片中的水印、路人、瑕疵和杂物", "智能识别涂抹区域，精准绘制弥补空缺"), listOf(R.drawable.ic_photo_in_paint_source, R.drawable.ic_photo_in_paint_compare))

    /**
     * Null before onCreate and after onDestroy, and onPicturesPicked returns early in both cases.
     */
    var imagePickLauncher: ActivityResultLauncher<Intent>? = null

    companion object {
        const val defaultValue = 0

        // Drops pending main-thread callbacks before leaving the page
        @JvmStatic
        fun closePage(activity: SelectPicActivity) {
            activity.mainHandler.removeCallbacksAndMessages(null)
            activity.finish()
        }

        // Cancels a pending permission tip and removes a shown one (after a permission answer)
        @JvmStatic
        fun cleanupActivity(activity: SelectPicActivity) {
            activity.mainHandler.removeCallbacksAndMessages(null)
            PermissionTipHelper.removeTipFromActivity(activity)
        }

        // Opens the crop page with the first picked image
        @JvmStatic
        fun onPicturesPicked(activity: SelectPicActivity, list: List<String?>?) {
            if (list == null) return
            // Only the first entry is used; if it is null, nothing opens.
            val imagePath = list[0] ?: return
            val launcher = activity.imagePickLauncher ?: return
            val intent = Intent(activity, ImageCropV1Activity::class.java)
            intent.putExtra("param:image_path", imagePath)
            // If canLaunch rejects the launcher, startActivity still opens the crop page, but its
            // result no longer reaches ActivityResultHandler.
            if (AppUtils.canLaunch(launcher)) {
                launcher.launch(intent)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Built on first use on the main looper, so the removals in closePage and cleanupActivity act
     * on main-thread messages.
     */
    val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemUtils.initStatusBar(this, true)
        bindUiState()
        binding.toolbar.onBackClick = { closePage(this) }
        binding.tvSelectPic.setOnClickListener(PickSourceDialogClickListener(binding.tvSelectPic, 300L, this))
        // AndroidX needs this registration before the activity reaches STARTED, which is why it
        // happens in onCreate; results go to ActivityResultHandler.
        imagePickLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering and nulling make any later onPicturesPicked call a no-op.
        imagePickLauncher?.unregister()
        imagePickLauncher = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        bindUiState()
    }

    fun bindUiState() {
        val uiState = uiState
        binding.toolbar.binding.tvTitle.text = uiState.title
        binding.tvDesc.text = uiState.desc
        val subDescViews = uiState.subDescList.map {
            // Inflated with no parent, so each row takes only the ConstraintLayout params set
            // below.
            ItemPhotoProcessSubDescBinding.inflate(LayoutInflater.from(this), null, false).run {
                tvSubDesc.text = it
                this.root
            }
        }
        // Clears the rows from an earlier bind so a second call does not add duplicates.
        binding.clSubDesc.removeAllViews()
        // Stacks each sub description below the previous one
        subDescViews.forEachIndexed { index, view ->
            view.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // With two entries, row 0 is pinned to the parent's top and centred, and row 1 is
                // aligned to row 0's start and placed below it.
                if (index == 0) {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                } else {
                    startToStart = subDescViews[0].id
                    topToBottom = subDescViews[index - 1].id
                }
                topMargin = AppUtils.getDimenPixels(R.dimen.dp_10)
            }
            // Each id is set before the next pass reads it through subDescViews[index - 1].id.
            view.id = ViewCompat.generateViewId()
            binding.clSubDesc.addView(view)
        }
        // Needs at least two drawables: index 0 becomes the source and index 1 the comparison.
        // With fewer, the view gets no bitmaps.
        if (uiState.pictureList.size > 1) {
            binding.cvCompare.sourceBitmap =
                BitmapFactory.decodeResource(resources, uiState.pictureList[0])
            binding.cvCompare.compareBitmap =
                BitmapFactory.decodeResource(resources, uiState.pictureList[1])
            // Runs later on the view's message queue, not during binding.
            binding.cvCompare.post {
                binding.cvCompare.setOriginalAndCompareImageSloping()
            }
        }
    }

}
