/*
 * Shows a full-screen dialog that collects image paths, or a video path, from an embedded
 * CameraFragment or from the PictureSelector gallery, and reports them through three callback
 * properties. create stores the options as arguments. onCreate copies type into both pickType and
 * mode, and onViewCreated reads the multi-select and preview flags before it adds the camera
 * child. Camera results reach handlePath through the CaptureListener classes, and gallery results
 * reach onActivityResult under request code 10000; either path may open ImagePreviewDialog, whose
 * confirm action returns to showCamera. Because results overwrite mode, mode also decides what the
 * next showCamera call opens.
 */
package app.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import route.FragmentAnnotation
import app.binding.RootOnlyBinding
import app.callback.DialogShower
import app.callback.showTipOnPickerOpen
import event.CloseEventMessage
import app.util2.AppUtils
import app.imageload.FaceTipDialog
import app.prefs.AppPrefs
import app.prefs.GlideImageLoader
import app.file.FileUtils
import app.ui.base.BaseDialogFragment2
import app.ui.base.ImagePickerFragment
import app.ui.preview.PictureTipsDialog
import app.util2.showToast
import camera.CameraFragment
import com.galberio.cylador.video.cutout.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.ui.video.detect.VideoDetectActivity
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity
import com.gyf.barlibrary.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import java.util.Objects

@FragmentAnnotation
class ImageSelectorDialog : BaseDialogFragment2() {

    /**
     * Null until the first camera is added. After that, showCamera only re-shows this same
     * instance, and CameraHideCallback hides it once a selection is made.
     */
    internal var cameraFragment: CameraFragment? = null
    /**
     * Receives the current mode and one path. A camera result sets mode to 0 and a gallery result
     * sets it to 1 just before this is called.
     */
    var onSingleSelected: ((mode: Int, imageUrl: String) -> Unit)? = null
    /**
     * Receives mode 1 together with the selectedPaths list itself, so each call gets the whole
     * accumulated list.
     */
    var onMultiSelected: ((mode: Int, imageUrls: ArrayList<String>) -> Unit)? = null
    var onMediaSelected: ((mode: Int, url: String) -> Unit)? = null
    private var selectedPath: String? = null
    /**
     * 0 starts on the camera, 2 limits the gallery to videos, and any other value opens the
     * gallery for images. It starts as the type argument and is overwritten with 0 or 1 as results
     * arrive.
     */
    private var mode: Int = 0
    /**
     * Keeps the original type argument. Values 1 and 2 make a cancelled picker close the dialog,
     * and 1 also makes a cancelled preview close it.
     */
    private var pickType = 0
    /**
     * Each camera result and each multi-select gallery result is appended here, and nothing in
     * this class clears it.
     */
    private val selectedPaths: ArrayList<String> = ArrayList()
    private val showSource: Boolean by lazy {
        requireArguments().getBoolean(ARG_IS_SHOW_SOURCE, false)
    }
    /**
     * Shows the tip only while AppPrefs.isSelectFirst is true. The time-based tag gives each
     * show a distinct tag.
     */
    private var dialogShower: DialogShower? = DialogShower { it ->
        if (AppPrefs.isSelectFirst) {
            val aigcTipDialog = FaceTipDialog()
            aigcTipDialog.show(
                it,
                System.currentTimeMillis().toString()
            )
        }
    }


    /**
     * Set in onViewCreated; the !! reads in openPicker and onActivityResult depend on that having
     * run first.
     */
    private var supportMultiSelect: Boolean? = false
    /**
     * When false, results skip ImagePreviewDialog and go straight to onSingleSelected.
     */
    private var needPreview: Boolean = true

    companion object {
        internal const val ARG_CAMERA_PHOTO_PREFER = "arg_camera_photo_prefer"
        private const val ARG_SUPPORT_MULTI_SELECT = "arg_support_multi_select"
        private const val ARG_IS_NEED_PREVIEW = "arg_is_need_preview"
        private const val ARG_IS_SHOW_SOURCE = "arg_is_show_source"

        /**
         * type becomes both pickType and mode in onCreate. With the default of 1, the dialog opens
         * the image gallery at once instead of the camera.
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
         * Records a camera path under mode 0 and appends it to selectedPaths, then either reports
         * it or previews it. For example, with needPreview false a path p leads to
         * onSingleSelected(0, p).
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
     * Runs at start-up and after a preview is confirmed. In mode 0 it adds a camera wired to
     * CameraHideCallback if none exists, and otherwise shows the existing, possibly hidden, one.
     * Any other mode goes to the gallery.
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

    /**
     * PictureSelector is created on this fragment, so its result comes back to onActivityResult
     * under request 10000.
     */
    internal fun openPicker() {
        // 选择图片时的提示弹窗：在选择页打开时显示
        showTipOnPickerOpen { dialogShower }

        val builder = PictureSelector.create(this)
            // mode 2 只允许选择视频，其他只允许选择图片
            .openGallery(if (mode == 2) PictureMimeType.ofVideo() else PictureMimeType.ofImage())
            .theme(R.style.AppTheme_PicSelector)
            .imageEngine(GlideImageLoader.getInstance())
            //是否开启相机功能
            .isCamera(true)
            //是否单选
            .selectionMode(if (!supportMultiSelect!! && mode != 2) PictureConfig.SINGLE else PictureConfig.MULTIPLE)
            //是否可预览
            .isPreviewImage(true)
            .isPreviewVideo(true)
            .setOutputCameraPath(AppUtils.getCheckSuccessDir(CylaDorApp.getInstance()))
        // 99 when multi-select is on, otherwise 1. Video mode allows 9 videos.
        val maxCount = if (supportMultiSelect!!) 99 else 1
        // Mode 2 always uses multiple selection, whatever supportMultiSelect says, so only the
        // limit of 9 bounds a video pick.
        if (mode == 2) {
            builder.maxVideoSelectNum(9)
        } else {
            builder.maxSelectNum(maxCount)
        }
        // This code must match the requestCode branch in onActivityResult.
        builder.forResult(10000)
    }

    /**
     * Shows ImagePreviewDialog as a child for one path; a null path becomes an empty string.
     * Confirm goes back to capture through showCamera and dismisses the dialog it is given.
     * Replace reports the stored selectedPath with the current mode. Cancel closes this dialog
     * only when pickType is 1.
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

    /**
     * On RESULT_OK inside VideoPreviewActivity or VideoDetectActivity, a PictureTipsDialog is
     * shown first, whatever the request code is. The request-code branch runs after that.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (resultCode) {
            Activity.RESULT_OK -> {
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
                        // Videos (1) deliver only the first path through onMediaSelected, and
                        // images (0) are handled below.
                        val selected = PictureSelector.obtainMultipleResult(intent)
                        // realPath is used when present, otherwise path; entries where both are
                        // null are filtered out further down.
                        val selectedPathList = selected.map { it.realPath ?: it.path }
                        // A single video anywhere in the selection makes the whole result count as
                        // video. For example, a pick of an image followed by a video delivers only
                        // the image path through onMediaSelected.
                        when (if (selected.any { PictureMimeType.isHasVideo(it.mimeType) }) 1 else 0) {
                            1 -> {
                                // Null entries are dropped; an empty list delivers nothing.
                                val medias = selectedPathList.filterNotNull()
                                if (medias.isNotEmpty()) {
                                    onMediaSelected?.invoke(mode, medias.first())
                                }
                            }

                            0 -> {
                                val selectedUrls = selectedPathList
                                if (selectedUrls.isNotEmpty()) {
                                    // Only non-null paths that FileUtils.isValidFile accepts are
                                    // appended. For example, picking a and b after an earlier pick
                                    // of c delivers [c, a, b].
                                    if (supportMultiSelect!!) {
                                        mode = 1
                                        val strings = selectedUrls.filterNotNull().filter { FileUtils.isValidFile(it) }
                                        selectedPaths.addAll(strings)
                                        onMultiSelected?.invoke(mode, selectedPaths)
                                    } else {
                                        mode = 1
                                        // Single selection keeps only the first path. If that path
                                        // is null and there is no preview, nothing is reported.
                                        selectedPath = selectedUrls.firstOrNull()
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

            // Types 1 and 2 close the dialog when the picker is cancelled; for any other type the
            // dialog stays open.
            Activity.RESULT_CANCELED -> {
                when (pickType) {
                    1, 2 -> dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Closes the dialog whenever EventBus delivers a CloseEventMessage to this subscriber.
     */
    @Subscribe
    fun onCloseEvent(event: CloseEventMessage) {
        dismissAllowingStateLoss()
    }

    /**
     * The arguments are read here, before the view exists, so onViewCreated can already tell
     * whether to add the camera.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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

    /**
     * Setting dialogShower to null means the lambda can no longer show FaceTipDialog. The
     * ImmersionBar started in onViewCreated is released as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialogShower = null
        ImmersionBar.with(this).destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).init()
        supportMultiSelect = arguments?.getBoolean(ARG_SUPPORT_MULTI_SELECT)
        // The true fallback applies only when arguments is null. A bundle that lacks the key gives
        // false.
        needPreview = arguments?.getBoolean(ARG_IS_NEED_PREVIEW) ?: true
        // This first camera uses ImageSelectorCallback, so it stays visible after a selection. The
        // null check stops a re-created view from adding a second camera.
        if (mode == 0 && cameraFragment == null) {
            val cameraFragment = CameraFragment()
            cameraFragment.arguments = bundleOf("isShowSource" to showSource)
            this.cameraFragment = cameraFragment
            childFragmentManager.beginTransaction()
                .add(R.id.camera, cameraFragment).commit()
            cameraFragment.setCallback(ImageSelectorCallback(this))

        }
        // In mode 0 this only shows the camera added just above; in other modes it opens the
        // gallery at once.
        showCamera()
        // swallow clicks on the background
        binding.root.setOnClickListener { }
        binding.root.setBackgroundColor(Color.WHITE)
    }

}
