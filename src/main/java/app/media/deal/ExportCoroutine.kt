/*
 * Builds the render parameters for a video export from the edit screen's sticker view and the
 * bean, then opens VideoOutFragment with them. It shows a progress dialog, clears the sticker
 * selection and captures the sticker view, masks the capture through the view model and saves it
 * as a PNG in the cache directory. Each sticker becomes one render source chosen by its type, and
 * video stickers also add crop images. The background and foreground images load through Glide on
 * the IO dispatcher, and all other work runs on the caller's dispatcher, where the views are read.
 */
package app.media.deal

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.Size
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.core.view.drawToBitmap
import app.util2.AppUtils
import app.media.task.BitmapSource
import app.media.task.RenderParams
import app.media.task.ConfigSource
import app.media.task.VideoClip
import app.media.task.VideoOutFragment
import app.media.task.VideoSource
import report.ErrorReporter
import app.sticker.DrawableSticker2
import app.sticker.TextSticker2
import app.util2.savePngToDir
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.exception.GlideGetException
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import com.pelvivel.app.cylador.ui.segment.output.VideoOutParamsExt
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Objects
import java.util.concurrent.ExecutionException

/**
 * The activity supplies the binding, view model and fragment manager, and the bean supplies the
 * background, foreground, source type and level.
 */
class ExportCoroutine(private val activity: MediaEditActivity, private val bean: DorleBexBean) {
    suspend fun export() {
        val stickerList = activity.binding.svDorleBex.stickers
        val manager = activity.supportFragmentManager
        // The dialog stays up through all loading and is dismissed only just before the output
        // fragment is shown.
        ProgressDialogFragment.ProgressDialogManager.showProgress(manager)
        activity.binding.svDorleBex.apply {
            // Clearing the current sticker and invalidating makes the view redraw with no sticker
            // selected before it is captured.
            currentSticker = null
            invalidate()
        }
        activity.viewBinding().exoImageBg.exoPlayer.pause()
        // drawToBitmap throws IllegalStateException if the view has not been laid out yet.
        val bitmap = activity.binding.svDorleBex.drawToBitmap()
        val useMaskBitmap = activity.viewModel.toMask(bean, bitmap)
        val dir = AppUtils.getCacheDir(CylaDorApp.getInstance())
        // The saved PNG's path becomes the VideoOutParamsExt passed to the output fragment.
        val screenShop = useMaskBitmap.savePngToDir(dir)
        val builder = RenderParams.Builder()
        if (stickerList.isNotEmpty()) {
            // Sources are added in reverse list order, so stickers [A, B, C] are added as C, B, A.
            stickerList.reversed().forEach { sticker ->
                val horizontalFlip = sticker.flippedHorizontally
                // The matrix is copied, so later edits to the sticker's own matrix do not change
                // the recorded one.
                val matrix = Matrix(sticker.matrix)
                val drawable = sticker.drawable
                val boundingBox = sticker.boundingBox
                // A video sticker with no VideoExtData tag is skipped entirely, because
                // return@forEach moves on to the next sticker.
                if (sticker.isVideo() && sticker is DrawableSticker2) {
                    // 视频帧
                    val extData =
                        sticker.getTag(R.id.id_video_ext_data) as VideoExtData? ?: return@forEach
                    // The clip size comes from the drawable's dimensions, not from the bounding
                    // box used for plain bitmap stickers.
                    val size = Size(sticker.drawableWidth, sticker.drawableHeight)
                    builder.addSource(
                        VideoClip(
                            videoPath = extData.videoPath,
                            matrix = matrix,
                            stickerSize = size,
                            times = extData.times,
                            mirror = horizontalFlip,
                            audioEnable = sticker.locked
                        )
                    )
                } else if (sticker.isText()) {
                    // Every text sticker is assumed to be a TextSticker2, or the cast throws
                    // ClassCastException.
                    val config = (sticker as TextSticker2).style
                    builder.addSource(
                        ConfigSource(
                            config = config,
                            matrix = matrix,
                            mirror = horizontalFlip
                        )
                    )
                } else if (sticker.isDynamic()) {
                    // A dynamic sticker whose data is null or empty adds no source.
                    val videoPath = sticker.data as String?
                    if (!TextUtils.isEmpty(videoPath)) {
                        builder.addSource(
                            VideoSource(
                                videoPath = videoPath!!,
                                matrix = matrix,
                                mirror = horizontalFlip
                            )
                        )
                    }
                } else {
                    // The bitmap is sized to the bounding box with truncation, so a 200.7 by 99.9
                    // box gives a 200 by 99 bitmap.
                    val stickerBitmap = drawable.toBitmap(
                        boundingBox.width().toInt(),
                        boundingBox.height().toInt()
                    )
                    builder.addSource(
                        BitmapSource(
                            sourceBitmap = stickerBitmap,
                            matrix = matrix,
                            mirror = horizontalFlip
                        )
                    )
                }
            }
            // This second pass keeps the same reverse order and pairs each video path with its
            // frame path. Stickers without the tag are dropped, and unlike the first loop this
            // pass does not require DrawableSticker2.
            stickerList.reversed().filter { it.isVideo() }.map {
                val extData = it.getTag(R.id.id_video_ext_data) as VideoExtData?
                if (extData != null) {
                    Pair(extData.videoPath, extData.framePath)
                } else null
            }.filterNotNull().toMutableList().forEach {
                builder.addCropImage(it)
            }
        }

        var backgroundBitmap: Bitmap? = null
        // A null or empty backImage gives a solid 720 by 1280 bitmap of imageColor instead of a
        // download.
        if (TextUtils.isEmpty(bean.backImage)) {
            backgroundBitmap = ColorDrawable(bean.imageColor).toBitmap(720, 1280)
        } else {
            val url = bean.backImage
            try {
                // Glide's submit().get() blocks, so it runs on the IO dispatcher. The copy gives a
                // mutable ARGB_8888 bitmap. On any failure, backgroundBitmap stays null and no background
                // bitmap is set.
                backgroundBitmap = withContext(Dispatchers.IO) {
                    Glide.with(CylaDorApp.getInstance()).asBitmap()
                        .load(url)
                        .apply(
                            RequestOptions()
                        )
                        .submit()
                        .get()
                }.copy(Bitmap.Config.ARGB_8888, true)
            } catch (e: ExecutionException) {
                // Glide's get wraps the load failure in ExecutionException, so the report carries
                // the underlying cause.
                ErrorReporter.report(
                    GlideGetException(
                        url,
                        e.cause
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it is not swallowed by the generic catch below, and
                // the coroutine still stops.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorReporter.report(GlideGetException(url, e))
            }
        }

        // For source type 3, the background is the video URL, and its audio flag is the sound
        // toggle's selected state. In that case the bitmap prepared above is not used, and an
        // empty URL sets no background at all.
        if (bean.sourceType == 3) {
            if (bean.backgroundVideoUrl.isNotEmpty()) {
                builder.setBackgroundPath(bean.backgroundVideoUrl, activity.viewBinding().ivBackgroundSound.isSelected)
            }
        } else {
            if (backgroundBitmap != null) {
                builder.setBackgroundBitmap(backgroundBitmap)
            }
        }

        // foreground
        val foregroundUrl = bean.foregroundImage
        // An empty or null foreground URL skips the load, leaving no foreground bitmap.
        val foreground =
            if (TextUtils.isEmpty(foregroundUrl)) null else foregroundUrl
        var foregroundBitmap: Bitmap? = null
        if (foreground != null) {
            try {
                foregroundBitmap = withContext(Dispatchers.IO) {
                    Glide.with(CylaDorApp.getInstance()).asBitmap()
                        .load(foreground)
                        .apply(
                            RequestOptions()
                        )
                        .submit()
                        .get()
                }.copy(Bitmap.Config.ARGB_8888, true)
            } catch (e: ExecutionException) {
                ErrorReporter.report(
                    GlideGetException(
                        foreground,
                        e.cause
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorReporter.report(GlideGetException(foreground, e))
            }
        }
        if (foregroundBitmap != null) {
            builder.setForegroundBitmap(foregroundBitmap)
        }
        // The view's pixel size is recorded alongside the matrices taken from its stickers.
        builder.setStickerViewSize(
            Size(
                activity.binding.svDorleBex.width,
                activity.binding.svDorleBex.height
            )
        )
        builder.level = bean.level
        builder.resolution = activity.viewModel.previewSize
        builder.frameRate = activity.viewModel.frameRate
        val params = VideoOutParamsExt(screenShop.path)
        ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
        // The built params travel through this static field rather than the fragment arguments, so
        // they must be set before the fragment is shown.
        VideoOutFragment.segWorkerParams = builder.build()
        VideoOutFragment().apply {
            arguments = bundleOf("video_out_params_ext" to params)
            // Both providers hand back the export's activity, and requireNonNull throws
            // NullPointerException if it is null.
            setStickersAu { Objects.requireNonNull(this@ExportCoroutine.activity) }
            setSelectMusicLauncher { Objects.requireNonNull(this@ExportCoroutine.activity) }
            // The uptime in milliseconds serves as the fragment tag, giving each shown dialog a
            // distinct tag.
            show(manager, SystemClock.uptimeMillis().toString())
        }
    }
}
