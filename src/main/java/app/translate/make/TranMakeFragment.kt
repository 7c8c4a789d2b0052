/*
 * Runs the video compositing step for its host activity. onCreate reads the media URLs, Lottie
 * data, replacement images and gravity from the arguments. Once the view exists, it starts the
 * shared TranMakeViewModel.make flow if rendering was requested. On success it stores a WorkerBean
 * in the database, opens VideoManagerActivity and finishes the activity. Missing inputs or a
 * failed flow show a toast.
 */
package app.translate.make

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.binding.ConstraintBinding
import app.ui.base.BasePermissionFragment
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.core.segvideo.source.impl.LottieReplaceImage
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.VideoGravity
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import java.util.Objects
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TranMakeFragment : BasePermissionFragment() {

    /**
     * 图片数据
     */
    private var imageBean: ImageBean? = null

    /**
     * These are the remote background and optional foreground videos, which the ViewModel
     * downloads before rendering.
     */
    private var backgroundUrl: String? = null
    private var foregroundUrl: String? = null
    /**
     * This is the Lottie animation JSON and its replacement images; a null image list becomes an
     * empty list before rendering.
     */
    private var lottieJson: String? = null
    private var lottieImages: List<LottieReplaceImage>? = null

    /**
     * 是否成片
     */
    private var makeVideo = false

    /**
     * 合成视频时使用的对齐方式
     */
    private var gravity: VideoGravity = VideoGravity.CENTER

    private lateinit var binding: ConstraintBinding

    /**
     * The ViewModel is scoped to the host activity, so the activity and this fragment share one
     * instance and its progress state.
     */
    private val viewModel: TranMakeViewModel by activityViewModels()

    /**
     * 读取传入的参数
     * @param savedInstanceState 页面缓存数据
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            imageBean = getParcelable<ImageBean>("params_image_bean")
            backgroundUrl = getString("params_background_url")
            foregroundUrl = getString("params_foreground_url")
            lottieJson = getString("params_lottie_json")
            // Each array element is cast to LottieReplaceImage, so any other Parcelable type
            // throws ClassCastException.
            lottieImages = getParcelableArray("params_lottie_images")?.map { it as LottieReplaceImage }
            makeVideo = getBoolean("params_video_make")
            // The gravity argument is required whenever arguments exist; if it is missing, the
            // non-null assertion throws.
            gravity = getParcelable<VideoGravity>("params_video_gravity")!!
        }
    }

    /**
     * 创建页面
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tran_make, container, false)
        Objects.requireNonNull(view, "rootView")
        // The inflated root must be a ConstraintLayout, or this cast throws.
        binding = ConstraintBinding(view as ConstraintLayout)
        return binding.root
    }

    /**
     * 页面初始化完毕
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * 需要成片时开始合成视频
     */
    @SuppressLint("RestrictedApi")
    override fun initView() {
        if (makeVideo) {
            lifecycleScope.launch {
                // Background and Lottie JSON are required, while the foreground and images may be
                // absent.
                if (backgroundUrl == null || lottieJson == null) {
                    Exception()
                    context?.showToast(R.string.video_out_fail)
                    return@launch
                }
                lottieImages = lottieImages ?: listOf()
                // This runs in the fragment's lifecycle scope, so destroying the fragment cancels
                // the render. Any exception from the flow shows a failure toast and closes the
                // activity.
                viewModel.make(binding.root, backgroundUrl!!, foregroundUrl, lottieJson!!, gravity, lottieImages!!).catch {
                    context?.showToast(R.string.video_out_fail)
                    activity?.finish()
                }.collect {
                    // make emits only success results, so getOrNull is non-null here; imageBean
                    // must have been passed, or this throws.
                    val bean = WorkerBean(it.getOrNull()!!, System.currentTimeMillis(), 0, imageBean!!.level)
                    DB.instance.workerDao().insert(bean)
                    activity?.apply {
                        VideoManagerActivity.start(this, bean, false, "tran_make", "")
                        finish()
                    }
                }
            }
        }
    }
}
