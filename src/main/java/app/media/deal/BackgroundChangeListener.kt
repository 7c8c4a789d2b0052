/*
 * Applies choices from the background panel to the edit activity. Each background pick first
 * stores the chosen bean in activity.dorleBexBean, then updates the background views and clears
 * the foreground sticker. A custom pick fills both background views with a flat colour bitmap. A
 * replacement either switches to background video, or loads the back image into two views and
 * fetches the foreground image in a coroutine. The stored bean lets that coroutine drop stale
 * results, and both background paths end by refreshing the resolution button.
 */
package app.media.deal

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import adapter.ShapeImageLoader
import app.mediaedit.BackgroundPanelFragment
import app.util2.ShimmerPlaceholders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.util2.hide
import app.util2.setAspectRatio
import app.util2.show
import com.bumptech.glide.request.RequestOptions
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.exception.GlideGetException
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import report.ErrorReporter
import java.util.concurrent.ExecutionException

class BackgroundChangeListener(private val activity: MediaEditActivity) :
    BackgroundPanelFragment.Listener {

    /**
     * 选择自定义背景
     */
    override fun onImageSelected(bean: DorleBexBean) {
        // 停止背景视频播放
        activity.stopBackgroundVideo()

        // 隐藏背景视频控制和声音图标
        activity.binding.tvBgSoundControl.hide()
        activity.binding.ivBackgroundSound.hide()

        // 设置比例
        activity.binding.cardView.setAspectRatio(9, 16, activity.binding.root)

        // Storing the bean here also makes any foreground load still running from an earlier
        // onImageChanged fail its identity check, so it cannot put a sticker over this colour.
        activity.dorleBexBean = bean

        // 设置背景色
        val drawable = ColorDrawable(bean.imageColor)
        // The colour bitmap takes ivBackground's current size, and the same bitmap instance is
        // shown in both ivBackground and sivBackground.
        val bitmap = drawable.toBitmap(
            activity.viewBinding().ivBackground.width,
            activity.viewBinding().ivBackground.height
        )
        activity.viewBinding().ivBackground.setImageBitmap(bitmap)
        activity.binding.sivBackground.setImageBitmap(bitmap)
        // 将StickerView的前景置空
        activity.binding.svDorleBex.setForegroundSticker(null)
        // 更新分辨率按钮
        activity.updateResolutionButton()
    }

    /**
     * 选择替换背景
     */
    override fun onImageChanged(bean: DorleBexBean) {
        // Structural equality is checked before the overwrite so playBackgroundVideo can tell a
        // reselection of an equal bean; the coroutine below uses identity instead.
        val theSame = activity.dorleBexBean == bean
        activity.dorleBexBean = bean
        // 将StickerView的前景置空
        activity.binding.svDorleBex.setForegroundSticker(null)
        // 设置比例
        activity.binding.cardView.setAspectRatio(9, 16, activity.binding.root)
        // 加载背景图资源
        if (bean.backgroundVideoUrl.isNotEmpty()) {
            // 显示背景视频控制和声音图标
            activity.binding.tvBgSoundControl.show()
            activity.binding.ivBackgroundSound.show()
            // 设置视频背景
            activity.playBackgroundVideo(bean.backgroundVideoUrl, theSame)
        } else {
            // 停止背景视频播放
            activity.binding.tvBgSoundControl.hide()
            activity.binding.ivBackgroundSound.hide()
            activity.stopBackgroundVideo()
            // 加载背景底图
            val glideOld =
                Glide.with(activity.viewBinding().ivBackground)
                    .load(bean.backImage)
            // 复用当前显示的图片
            try {
                // The image on screen now becomes the placeholder, so the crossfade starts from
                // the old background rather than a blank view. If the conversion throws, the load
                // goes ahead without a placeholder.
                val bitmap = activity.binding
                    .ivBackground
                    .drawable
                    ?.toBitmap()
                if (bitmap != null) {
                    glideOld.placeholder(BitmapDrawable(activity.resources, bitmap))
                }
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            // The placeholder must be set before into(), which starts the request.
            glideOld.transition(DrawableTransitionOptions.withCrossFade()).into(activity.viewBinding().ivBackground)
            val view = activity.binding.sivBackground
            val placeholder = ShimmerPlaceholders.createPlaceholder(view)
            val options = RequestOptions()

            // The same back image is loaded a second time for sivBackground, with a shimmer
            // placeholder only when one could be created, and is handed to ShapeImageLoader with
            // that view.
            val glide = Glide.with(activity)
                .load(bean.backImage)
                .apply(options)

            if (placeholder != null) glide.placeholder(placeholder)
            ShapeImageLoader.loadImage(bean.backImage, glide, view)

            // 加载前景图片
            activity.lifecycleScope.launch {
                if (bean.foregroundImage.isNotEmpty()) {
                    var img: Drawable? = null
                    try {
                        // The blocking submit().get() runs on the IO dispatcher and uses the
                        // application context, so the request is not tied to the activity's Glide
                        // lifecycle.
                        img = withContext(Dispatchers.IO) {
                            Glide
                                .with(CylaDorApp.instance)
                                .asDrawable()
                                .load(bean.foregroundImage)
                                .apply(RequestOptions())
                                .submit()
                                .get()
                        }
                    } catch (e: ExecutionException) {
                        ErrorReporter.report(GlideGetException(bean.foregroundImage, e.cause))
                    } catch (e: Exception) {
                        // Cancellation is rethrown so the coroutine stops normally instead of
                        // being reported as a load failure.
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                        ErrorReporter.report(GlideGetException(bean.foregroundImage, e))
                    }

                    // A stale result is dropped if another bean was chosen meanwhile. On a failed
                    // load, img stays null, which leaves the foreground empty.
                    if (activity.dorleBexBean === bean) {
                        activity.binding.svDorleBex.setForegroundSticker(img)
                    }
                }
            }
        }
        // 更新分辨率按钮
        activity.updateResolutionButton()
    }

    /**
     * 选择贴纸
     */
    override fun onTagSelected(tagId: Long) {
        activity.selectedStickerId = tagId
        // 显示贴纸选择
        activity.togglePanel(activity.viewBinding().clAddLocalBackground.id)
        // While the flag is true, repeated taps only record the id and switch the panel. The
        // picker is launched once.
        if (!activity.isRunnablePending) {
            activity.isRunnablePending = true
            activity.pickLocalBackground(activity)
        }
    }
}
