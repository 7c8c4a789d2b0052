package app.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.annotation.FragmentAnnotation
import app.binding.RootOnlyBinding
import app.callback.DialogShower
import app.event.CloseEventMessage
import app.file.AppUtils
import app.imageload.FaceTipDialog
import app.media.MediaType
import app.picker.PicSelector
import app.picker.PicSelectorBuilder
import app.picker.PicSelectorConfig
import app.picker.PickerOptions
import app.prefs.AppPrefs
import app.provider.FileProviderConfig
import app.storage.FileUtils
import app.ui.base.BaseDialogFragment
import app.ui.base.ImagePickerFragment
import app.ui.preview.PictureTipsDialog
import app.util2.showToast
import camera.CameraFragment
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.ui.video.detect.VideoDetectActivity
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity
import com.gyf.barlibrary.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import java.util.EnumSet
import java.util.Objects

/**
 * Picks from the camera in mode 0, videos in mode 2, and images in any other mode. Results leave
 * only through the three callbacks below.
 */
@FragmentAnnotation
class ImageSelectorDialog : BaseDialogFragment() {

    /**
     * Set by whichever path creates the camera first. showCamera and the callbacks reuse it
     * instead of adding a second camera.
     */
    internal var cameraFragment: CameraFragment? = null
    var onSingleSelected: ((mode: Int, imageUrl: String) -> Unit)? = null
    var onMultiSelected: ((mode: Int, imageUrls: ArrayList<String>) -> Unit)? = null
    var onMediaSelected: ((mode: Int, url: String) -> Unit)? = null
    private var selectedPath: String? = null
    /**
     * Starts from the "type" argument, then becomes 0 after a camera path and 1 after a picker
     * result. pickType keeps the launch value.
     */
    private var mode: Int = 0
    private var pickType = 0
    /**
     * Only grows. Camera paths and valid multi-select results are appended, and onMultiSelected
     * receives the whole accumulated list.
     */
    private val selectedPaths: ArrayList<String> = ArrayList()
    private val showSource: Boolean by lazy {
        requireArguments().getBoolean(ARG_IS_SHOW_SOURCE, false)
    }
    /**
     * Shows the tip only while AppPrefs.isSelectFirst2() is true. The time-based tag gives each
     * show a distinct tag.
     */
    private var dialogShower: DialogShower? = DialogShower { it ->
        if (AppPrefs.isSelectFirst2()) {
            val aigcTipDialog = FaceTipDialog()
            aigcTipDialog.show(
                it,
                System.currentTimeMillis().toString()
            )
        }
    }


    /**
     * Filled in onViewCreated. openPicker and onActivityResult read it with !!, so arguments must
     * be set by then.
     */
    private var supportMultiSelect: Boolean? = false
    private var needPreview: Boolean = true

    companion object {
        internal const val ARG_CAMERA_PHOTO_PREFER = "arg_camera_photo_prefer"
        private const val ARG_SUPPORT_MULTI_SELECT = "arg_support_multi_select"
        private const val ARG_IS_NEED_PREVIEW = "arg_is_need_preview"
        private const val ARG_IS_SHOW_SOURCE = "arg_is_show_source"

        /**
         * type becomes both the launch type and the starting mode, and 0 opens the camera first.
         * Arguments are always set here, so requireArguments succeeds.
         */
        fun create(
            type: Int = 1,
            cameraPhotoPrefer: Boolean,
            supportMultiSelect: Boolean,
            needPreview: Boolean,
            isShowSource: Boolean = false
        ): ImageSelectorDialog {
            return ImageSelectorDialog().apply {
                arguments = bundleOf(
                    "type" to type,
                    ARG_CAMERA_PHOTO_PREFER to cameraPhotoPrefer,
                    ARG_SUPPORT_MULTI_SELECT to supportMultiSelect,
                    ARG_IS_NEED_PREVIEW to needPreview,
                    ARG_IS_SHOW_SOURCE to isShowSource
                )
            }
        }

        /**
         * A camera result switches mode to 0 and records the path. It then either delivers the
         * path at once or previews it first when needPreview is set.
         */
        internal fun handlePath(
            dialog: ImageSelectorDialog,
            path: String
        ) {
            dialog.mode = 0
            dialog.selectedPath = path
            dialog.selectedPaths.add(path)
            if (!dialog.needPreview) {
                dialog.selectedPath?.let { dialog.onSingleSelected?.invoke(dialog.mode, it) }
            } else {
                dialog.showPreview(path)
            }
        }
    }


    /**
     * In mode 0 the camera is added once and afterwards only shown again. A camera created here
     * gets CameraHideCallback. Any other mode opens the picker.
     */
    private fun showCamera() {
        if (mode == 0) {
            if (cameraFragment == null) {
                val cameraFragment = CameraFragment()
                cameraFragment.arguments = bundleOf("isShowSource" to showSource)
                this.cameraFragment = cameraFragment
                childFragmentManager.beginTransaction()
                    .add(R.id.camera, cameraFragment).commitAllowingStateLoss()
                cameraFragment.setCallback(CameraHideCallback(this))
            } else {
                childFragmentManager.beginTransaction().show(cameraFragment!!)
                    .commitAllowingStateLoss()
            }
        } else {
            openPicker()
        }
    }

    internal fun openPicker() {
        val mediaSelectConfig = PickerOptions(false)

        // PicSelectorHolder.INSTANCE is shared, so each call sets these options again rather than
        // keeping an earlier call's values.
        if (mode == 2) {
            //只允许选择视频
            PicSelector.PicSelectorHolder.INSTANCE.mediaTypes = MediaType.videoTypes()
        } else {
            //只允许选择图片
            PicSelector.PicSelectorHolder.INSTANCE.mediaTypes = MediaType.imageTypes()
        }

        //是否开启相机功能
        PicSelector.PicSelectorHolder.INSTANCE.isEnableCamera = true
        //是否单选
        PicSelector.PicSelectorHolder.INSTANCE.isSingleSelect =
            !supportMultiSelect!! && mode != 2
        //相机是否以照片为主
        PicSelector.PicSelectorHolder.INSTANCE.isCameraPhotoPrefer =
            arguments?.getBoolean(ARG_CAMERA_PHOTO_PREFER) ?: false
        //是否可预览
        PicSelector.PicSelectorHolder.INSTANCE.isEnablePreview = true


        val builder = PicSelectorBuilder(
            PicSelectorBuilder(activity, this),
            EnumSet.allOf(MediaType::class.java)
        )
        val config = PicSelectorConfig.ConfigHolder.INSTANCE
        config.style = R.style.AppTheme_PicSelector
        config.pickerOptions = mediaSelectConfig
        config.dialogShower = dialogShower
        // The authority is the package name plus ".fileProvider", e.g. "a.b" gives
        // "a.b.fileProvider".
        val fileProviderConfig = FileProviderConfig(
            true,
            requireActivity().packageName + ".fileProvider",
            "pics"
        )
        (builder.config as PicSelectorConfig).fileProviderConfig = fileProviderConfig
        (builder.config as PicSelectorConfig).imageLoader = ImageLoader()
        // 99 when multi-select is on, otherwise 1. Video mode does not pass it to limit.
        val maxCount = if (supportMultiSelect!!) 99 else 1
        if (mode == 2) {
            builder.limit(null, 0, 9, 0, 0, 0, 0)
        } else {
            builder.limit(null, maxCount, 0, 0, 0, 0, 0)
        }
        (builder.config as PicSelectorConfig).saveDir =
            AppUtils.getCheckSuccessDir(CylaDorApp.getInstance())
        // Request code 10000 is matched in onActivityResult.
        builder.startForResult(10000)
    }

    /**
     * Confirm reopens the camera or picker for another pick, and replace delivers the current
     * selectedPath. Cancel closes the whole dialog only when it was launched with type 1.
     */
    private fun showPreview(imageUrl: String?) {
        ImagePreviewDialog().apply {
            arguments = bundleOf("imageUrl" to imageUrl.orEmpty())
            onConfirmListener = {
                showCamera()
                it.dismissAllowingStateLoss()
            }
            onReplaceListener = {
                selectedPath?.let { path -> onSingleSelected?.invoke(mode, path) }
            }
            onCancelListener = {
                if (pickType == 1) {
                    this@ImageSelectorDialog.dismissAllowingStateLoss()
                }
            }

            show(
                this@ImageSelectorDialog.childFragmentManager,
                System.currentTimeMillis().toString()
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancel closes the dialog only for launch types 1 and 2. A type 0 dialog stays open on
        // its camera.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // For these two hosts a tips dialog follows every OK result, whatever the request
                // code.
                when (activity) {
                    is VideoPreviewActivity, is VideoDetectActivity -> {
                        val picker: ImagePickerFragment = if (activity is VideoPreviewActivity) {
                            activity as VideoPreviewActivity
                        } else {
                            activity as VideoDetectActivity
                        }
                        PictureTipsDialog()
                            .apply {
                                setShowListener { Objects.requireNonNull(picker) }
                                setDismissListener { Objects.requireNonNull(picker) }
                            }.show(
                                childFragmentManager,
                                System.currentTimeMillis()
                                    .toString()
                            )
                    }
                }
                when (requestCode) {
                    10000 -> {
                        // Value 1 delivers only the first path through onMediaSelected, and 0
                        // handles images. Any other value throws.
                        when (intent!!.getIntExtra("extra_multimedia_types", -1)) {
                            1 -> {
                                // A missing extra or null entries give an empty list, and then
                                // nothing is delivered.
                                val medias = intent.getStringArrayListExtra("extra_result_selection_path").orEmpty().filterNotNull()
                                if (medias.isNotEmpty()) {
                                    onMediaSelected?.invoke(mode, medias.first())
                                }
                            }

                            0 -> {
                                // Here the path list must be present in the result.
                                val selectedUrls = intent.getStringArrayListExtra("extra_result_selection_path")!!
                                if (selectedUrls.isNotEmpty()) {
                                    if (supportMultiSelect!!) {
                                        mode = 1
                                        // Paths failing FileUtils.isValidFile are dropped. The
                                        // callback still fires with the accumulated list even if
                                        // none of the new ones remain.
                                        val strings = selectedUrls.filterNotNull().filter { FileUtils.isValidFile(it) }
                                        selectedPaths.addAll(strings)
                                        onMultiSelected?.invoke(mode, selectedPaths)
                                    } else {
                                        mode = 1
                                        selectedPath = selectedUrls.firstOrNull()
                                        // Same deliver-or-preview split as handlePath, but with
                                        // mode 1.
                                        if (!needPreview) {
                                            selectedPath?.let { onSingleSelected?.invoke(mode, it) }
                                        } else {
                                            showPreview(selectedUrls.firstOrNull())
                                        }
                                    }
                                } else {
                                    CylaDorApp.getInstance().showToast("请至少选择一个图片")
                                }
                            }

                            else -> {
                                throw IllegalArgumentException("图片选择类型错误，不是图片类型")
                            }
                        }
                    }
                }
            }

            Activity.RESULT_CANCELED -> {
                when (pickType) {
                    1, 2 -> dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Any CloseEventMessage delivered here dismisses the dialog.
     */
    @Subscribe
    fun onCloseEvent(event: CloseEventMessage) {
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // pickType and mode read the same argument. A missing type gives 0, meaning camera first.
        pickType = requireArguments().getInt("type", 0)
        mode = requireArguments().getInt("type", 0)
        setStyle(STYLE_NORMAL, R.style.MyDialog)
    }

    private lateinit var binding: RootOnlyBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RootOnlyBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        dialogShower = null
        // Releases the ImmersionBar set up in onViewCreated.
        ImmersionBar.with(this).destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).init()
        // Read here rather than in onCreate, so these values are only valid once the view exists.
        supportMultiSelect = arguments?.getBoolean(ARG_SUPPORT_MULTI_SELECT)
        needPreview = arguments?.getBoolean(ARG_IS_NEED_PREVIEW) ?: true
        // The first camera gets ImageSelectorCallback and a plain commit(). showCamera below then
        // finds it non-null and only shows it.
        if (mode == 0 && cameraFragment == null) {
            val cameraFragment = CameraFragment()
            cameraFragment.arguments = bundleOf("isShowSource" to showSource)
            this.cameraFragment = cameraFragment
            childFragmentManager.beginTransaction()
                .add(R.id.camera, cameraFragment).commit()
            cameraFragment.setCallback(ImageSelectorCallback(this))

        }
        showCamera()
        // swallow clicks on the background
        binding.root.setOnClickListener { }
        binding.root.setBackgroundColor(Color.WHITE)
    }

}
