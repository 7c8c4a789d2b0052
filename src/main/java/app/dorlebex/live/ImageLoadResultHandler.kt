/*
 * Applies the result of loading preview data to the activity's layout. On failure it stops and
 * hides the shimmer, and it shows a toast and reports the error unless the cause is
 * ImageEmptyException. On success, sourceType picks what is shown. Type 3 puts a VideoPlayFragment
 * into the video container, type 1 loads the background, portrait and foreground images through
 * ImageLoader with Glide cross-fades, and any other type leaves the layout as it is.
 */
package app.dorlebex.live

import android.annotation.SuppressLint
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.exception.ImageEmptyException
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity
import report.ErrorReporter
import app.prefs.AppRequestManager
import app.prefs.ImageLoader
import app.dialog.VideoPlayFragment
import util.currentDrawable
import app.util2.hide
import app.util2.setVisible
import app.util2.showToast

class ImageLoadResultHandler(val activity: SegPreviewActivity) :
    Function1<Result<DorleBexBean>, Unit> {
    /**
     * The results of builder calls such as placeholder below are discarded, which is why the lint
     * check is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun invoke(p1: Result<DorleBexBean>) {
        // A failure stops the shimmer. Errors other than an empty image are reported.
        if (p1.isFailure) {
            activity.binding.shimmerView.stopShimmer()
            activity.binding.shimmerView.hide()
            val exception = p1.exceptionOrNull()
            // An empty-image failure only hides the shimmer, with no toast and no error report.
            if (exception is ImageEmptyException) {
            } else {
                activity.showToast(R.string.seg_preview_data_error)
                ErrorReporter.report(Exception("SegPreviewActivity load failed", exception))
            }
        } else {
            val value = p1.getOrNull()
            if (value == null) return
            when (value.sourceType) {
                3 -> {
                    //预览视频
                    activity.binding.shimmerView.stopShimmer()
                    activity.binding.shimmerView.hide()
                    activity.binding.flVideoPreview.setVisible(true)
                    // commitAllowingStateLoss lets the swap go through even if the activity has
                    // already saved its state. In that case the change may be missing after the
                    // state is restored.
                    activity.supportFragmentManager.beginTransaction().replace(
                        R.id.fl_video_preview, VideoPlayFragment.newInstance(value.videoUrl)
                    ).commitAllowingStateLoss()
                }

                1 -> {
                    with(activity.binding) {
                        // A missing background image is only reported. The portrait and the
                        // foreground are still loaded.
                        if (value.backImage.isNullOrEmpty()) {
                            ErrorReporter.report(
                                Exception("SegPreviewActivity backImage is null, $value")
                            )
                        } else {
                            // 加载期间保留当前显示的图片
                            val placeholder = ivPreviewBack.currentDrawable()
                            val request = (Glide.with(activity) as AppRequestManager)
                                .load(value.backImage)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(RequestOptions())
                            // When the view has no drawable yet, the request has no placeholder.
                            if (placeholder != null) {
                                request.placeholder(placeholder)
                            }
                            ImageLoader.loadImage(value.backImage, request, ivPreviewBack)
                            ivPreviewBack.setVisible(true)
                        }
                        // A portrait also reveals clTemplateCompare. An empty value leaves both
                        // views at whatever visibility they had before.
                        if (!TextUtils.isEmpty(value.portrait)) {
                            val request = (Glide.with(activity) as AppRequestManager)
                                .load(value.portrait)
                                .transition(DrawableTransitionOptions.withCrossFade())
                            ImageLoader.loadImage(value.portrait, request.apply(RequestOptions()), ivPreviewPerson)
                            ivPreviewPerson.setVisible(true)
                            clTemplateCompare.setVisible(true)
                        }
                        if (!TextUtils.isEmpty(value.foregroundImage)) {
                            val request = (Glide.with(activity) as AppRequestManager)
                                .load(value.foregroundImage)
                                .transition(DrawableTransitionOptions.withCrossFade())
                            ImageLoader.loadImage(value.foregroundImage, request.apply(RequestOptions()), ivPreviewForeground)
                            ivPreviewForeground.setVisible(true)
                        }
                    }
                }
            }
        }
    }

}
