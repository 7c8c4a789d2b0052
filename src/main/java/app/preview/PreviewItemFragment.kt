/*
 * Shows one MultiMedia item passed in under args_item. When originMedia.b() is true, it first adds
 * a VideoPreviewFragment into the video container. It then loads a picture into a zoomable
 * ImageViewTouch through the shared PicSelectorConfig image engine, taking the first present
 * source among e, f, c and d. Loading from e runs PointLoader on a single-thread executor and
 * hands the result back to the main thread with imageView.post, and onDestroyView shuts that
 * executor down. loadMedia relies on the views that onViewCreated binds.
 */
package app.preview

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.galberio.cylador.video.cutout.R
import gaode.zhongjh.com.common.entity.MultiMedia
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import mediatype.MediaType
import app.picker.PicSelectorConfig

class PreviewItemFragment : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Bound in onViewCreated; calling loadMedia before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageView: ImageViewTouch

    /**
     * Non-null once a video child has been added, which stops a repeated loadMedia call from
     * adding another.
     */
    private var videoFragment: VideoPreviewFragment? = null
    private lateinit var videoContainer: FrameLayout
    /**
     * Null until an image is loaded from e; each such load creates a new executor.
     */
    private var executor: ExecutorService? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_preview_item_zjh, container, false)
    }

    override fun onDestroyView() {
        executor?.let {
            // shutdown refuses new tasks but lets tasks already queued run to the end.
            if (!it.isShutdown) {
                it.shutdown()
            }
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageView = view.findViewById(R.id.image_view)
        videoContainer = view.findViewById(R.id.fl_video_container)

        loadMedia()
    }

    fun loadMedia() {
        // arguments!! throws if the fragment has no arguments; a missing args_item returns before
        // anything is shown.
        val originMedia = arguments!!.getParcelable<MultiMedia>("args_item") ?: return

        if (originMedia.b()) {
            // Show video container and load VideoPreviewFragment
            childFragmentManager.beginTransaction().apply {
                videoContainer.isVisible = true
                // Prefers e, then f, then c parsed as a Uri when it is non-empty. With none of
                // them the container is still made visible, but no child is added.
                val videoUri = originMedia.e ?: originMedia.f
                    ?: if (!TextUtils.isEmpty(originMedia.c)) Uri.parse(originMedia.c) else null
                if (videoUri != null && videoFragment == null) {
                    val url = videoUri.toString()
                    videoFragment = VideoPreviewFragment().apply {
                        arguments = Bundle().apply {
                            putString("url", url)
                        }
                    }
                    // The transaction is committed only on this path. commitAllowingStateLoss lets
                    // it go through even after state has been saved, and the change is then lost
                    // on restore.
                    replace(R.id.fl_video_container, videoFragment!!).commitAllowingStateLoss()
                }
            }
        }

        imageView.setDisplayType(DisplayType.FIT_TO_SCREEN)
        // Only the first matching branch runs: e wins over f, f over c, and c over d. If e, f and
        // c are null and d is -1, no image is loaded.
        when {
            originMedia.e != null -> {
                // One thread runs tasks in submission order, so the second task starts only after
                // futureTask has finished and its get() returns at once.
                executor = Executors.newSingleThreadExecutor()
                val futureTask = FutureTask(PointLoader(this, originMedia))
                try {
                    executor?.execute(futureTask)
                    // get() waits for PointLoader on the worker thread; point.x and point.y go to
                    // the image engine on the main thread.
                    executor?.execute {
                        try {
                            val point = futureTask.get()
                            imageView.post {
                                val isGif = originMedia.h == MediaType.GIF.code
                                if (isGif) {
                                    PicSelectorConfig.PicSelectorConfigHolder.instance.imageEngine.loadGifImage(
                                        context,
                                        point.x,
                                        point.y,
                                        imageView,
                                        originMedia.e
                                    )
                                } else {
                                    PicSelectorConfig.PicSelectorConfigHolder.instance.imageEngine.loadImage(
                                        context,
                                        point.x,
                                        point.y,
                                        imageView,
                                        originMedia.e
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // Also catches ExecutionException, which wraps any exception thrown by
                            // PointLoader.
                            Log.e("Preview", "init:error = ", e)
                        }
                    }
                } catch (e: Exception) {
                    // execute throws RejectedExecutionException if the executor has already been
                    // shut down; that is logged here.
                    Log.e("Preview", "init:error = ", e)
                }
            }
            originMedia.f != null -> {
                PicSelectorConfig.PicSelectorConfigHolder.instance.imageEngine.loadUriImage(
                    context,
                    imageView,
                    originMedia.f
                )
            }
            originMedia.c != null -> {
                PicSelectorConfig.PicSelectorConfigHolder.instance.imageEngine.loadPathImage(context, imageView, originMedia.c)
            }
            // d is used only when it is not -1.
            originMedia.d != -1 -> {
                PicSelectorConfig.PicSelectorConfigHolder.instance.imageEngine.loadResourceImage(
                    context,
                    imageView,
                    originMedia.d
                )
            }
        }

    }


}
