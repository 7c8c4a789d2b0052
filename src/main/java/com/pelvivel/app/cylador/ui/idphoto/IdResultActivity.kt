/*
 * Shows an ID-photo result: it reads the cutout path, a ResourceBean and the photo dimensions from
 * the launching intent. It sizes the sticker view to the screen width minus side margins, keeping
 * the photo's aspect ratio, and paints a solid background bitmap from a fixed color palette.
 * Palette taps go through ItemClickHandler, which holds this activity. finalWidth and finalHeight
 * must be set before applyBackground runs, because it does nothing while either is zero. Back
 * presses open a confirm dialog instead of closing at once.
 */
package com.pelvivel.app.cylador.ui.idphoto

import adapter.ColorPickerAdapter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.data.bean.exception.GlideGetException
import report.ErrorReporter
import app.binding.StickerEditorBinding
import app.media.deal.SpaceItemDecoration
import app.idphoto.addCutoutIcons
import app.idphoto.BackIconClickBinder
import app.idphoto.ColorItem
import app.idphoto.fetchImageTask
import app.idphoto.IdResultViewModel
import app.idphoto.ItemClickHandler
import app.idphoto.ShowHandler
import app.idphoto.ThrottledClickListener
import app.sticker.DrawableSticker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.request.RequestOptions
import app.prefs.AppRequestManager
import route.PageRoute
import app.file.SystemUtils
import app.util2.AppUtils
import app.util2.CrashReportingCallback
import app.util2.ShimmerPlaceholders
import app.util2.getScreenWidth
import app.util2.singleClick
import java.util.concurrent.ExecutionException

@PageRoute
class IdResultActivity : BaseActivity() {
    val binding by lazy {
        StickerEditorBinding.inflate(layoutInflater)
    }
    val viewModel: IdResultViewModel by viewModels()

    /**
     * Stays empty when the intent carries no "final_path" extra.
     */
    var finalPath = ""
    /**
     * Zero, the default when the extra is missing, makes applyBackground return without drawing.
     */
    var finalWidth = 0
    var finalHeight = 0

    lateinit var mAdapter: ColorPickerAdapter

    /**
     * Only the first entry has a true flag, and it sits at DEFAULT_INDEX, the color applied in
     * onCreate.
     */
    val colorItems = mutableListOf(
        ColorItem(R.color.color_FF4395DB, true),
        ColorItem(R.color.white, false),
        ColorItem(R.color.color_FFFF0000, false),
        ColorItem(R.color.color_FF23567E, false),
        ColorItem(R.color.color_FF438EDB, false),
        ColorItem(R.color.color_FF506486, false)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemUtils.initStatusBar(this, true)
        applySecureFlag()
        
        finalPath = intent.getStringExtra("final_path") ?: ""
        val finalBean = intent.getParcelableExtra<ResourceBean?>("final_bean")
        finalWidth = intent.getIntExtra("final_width", 0)
        finalHeight = intent.getIntExtra("final_height", 0)
        val originalHeight = intent.getIntExtra("original_height", 0)

        // Worked example: with a 1080 px screen and dp_76 at 228 px, the width is 852. A 413x579
        // photo gives 852 / (413 / 579) ≈ 1194 px of height.
        val screenWidth = getScreenWidth() - AppUtils.getDimenPixels(R.dimen.dp_76)
        val scaleHeight = screenWidth / (finalWidth.toFloat() / finalHeight)
        val layoutParams = binding.stickerView.layoutParams
        layoutParams.width = screenWidth
        layoutParams.height = scaleHeight.toInt()
        binding.stickerView.layoutParams = layoutParams
        
        // Must follow the intent reads above, otherwise the zero-size guard in applyBackground
        // skips the background.
        applyBackground(colorItems[DEFAULT_INDEX].colorRes)
        
        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { addCutoutIcons(this@IdResultActivity) }

        mAdapter = ColorPickerAdapter()
        mAdapter.replaceItems(colorItems)
        mAdapter.listener = ItemClickHandler(this)
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                hashMapOf(
                    "left_space" to 8,
                    "right_space" to 8,
                )
            )
        )
        binding.recyclerView.adapter = mAdapter
        val saveView = binding.titleView
        // The title view acts as the save control; repeat clicks within 300 ms are throttled.
        saveView.setOnClickListener(ThrottledClickListener(saveView, 300L, this))

        binding.toolBar.setBackIcon(BackIconClickBinder(this))
    }

    override fun onBackPressed() {
        // The screen closes only through the dialog's confirm button.
        showExitDialog()
    }

    /**
     * Loads the image at [imagePath], falling back to decoding the file directly,
     * and sizes it to the screen width minus the side margins.
     */
    suspend fun loadDrawableAsync(imagePath: String): DrawableSticker {
        // Stays null if fetchImageTask throws, which sends control to the file-decode fallback
        // below.
        var drawable: Drawable? = null
        try {
            drawable = withContext(Dispatchers.IO, fetchImageTask(imagePath))
        } catch (e: ExecutionException) {
            // Reports the wrapped cause instead of the ExecutionException wrapper.
            ErrorReporter.report(GlideGetException(imagePath, e.cause))
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as a load
            // failure.
            if (e is CancellationException) throw e
            e.printStackTrace()
            ErrorReporter.report(GlideGetException(imagePath, e))
        }
        if (drawable == null) {
            // Fallback for a failed or empty fetch: the file at imagePath is decoded directly.
            val bitmap = BitmapFactory.decodeFile(imagePath)
            drawable = BitmapDrawable(CylaDorApp.getInstance().resources, bitmap)
        }
        val width = getScreenWidth() - AppUtils.getDimenPixels(R.dimen.dp_76)
        // The height follows the drawable's own aspect ratio, using the same margin-reduced width
        // as the sticker view.
        val height = (width / (drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight)).toInt()
        return DrawableSticker(drawable, width, height)
    }

    fun applyBackground(@ColorRes colorRes: Int) {
        // Skips drawing until both dimensions have been read from the intent.
        if (finalWidth == 0 || finalHeight == 0) return
        val bitmap = viewModel.getBackgroundBitmap(this, colorRes, finalWidth, finalHeight)
        try {
            // A recycled bitmap cannot be drawn, so nothing is loaded and the previous background
            // stays.
            if (!bitmap.isRecycled) {
                val imageView = binding.imageView
                val placeholder = ShimmerPlaceholders.createPlaceholder(imageView)
                val options = RequestOptions()
                val requestBuilder =
                    ((Glide.with(this) as AppRequestManager).asBitmap().load(bitmap)).apply(
                        options
                    )
                // The shimmer placeholder is applied only when one could be created for this view.
                if (placeholder != null)
                    requestBuilder.placeholder(placeholder)
                val requestListener = CrashReportingCallback<Bitmap>(bitmap)
                // The listener is given the source bitmap, and the load targets the image view
                // behind the sticker.
                requestBuilder.listener(requestListener).into(imageView)
            }
        } catch (e: RuntimeException) {
            // A runtime failure is only logged; the previous background remains.
            e.printStackTrace()
        }
    }

    fun showExitDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.seg_result_change_exit_dialog, null)
        val tvExitEditCancel = dialogView.findViewById<TextView>(R.id.tv_exit_edit_cancel)
        val tvExitEditConfirm = dialogView.findViewById<TextView>(R.id.tv_exit_edit_confirm)

        val dialog = AlertDialog.Builder(this).create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.feed_window_bg)
        // Confirm closes the dialog and then finishes the activity; taps within 300 ms are
        // ignored.
        tvExitEditConfirm?.singleClick(300L) {
            dialog.dismiss()
            finish()
        }
        tvExitEditCancel?.singleClick(300L) {
            // Cancel only closes the dialog, leaving the editor open.
            dialog.dismiss()
        }
        // Nothing to undo when the exit dialog closes.
        dialog.setOnDismissListener { }
        // ShowHandler receives this activity and runs when the dialog appears.
        dialog.setOnShowListener(ShowHandler(this))
        dialog.setView(dialogView)
        dialog.show()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
