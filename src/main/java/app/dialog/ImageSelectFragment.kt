/*
 * Lets the user pick photos or videos, either through a camera activity (mode 0) or a
 * PictureSelector gallery (other modes), and hands the chosen paths back through two callback
 * properties. The config must arrive in the arguments (see newInstance). initView reads it, hides
 * the replace and confirm buttons and starts capture at once. onActivityResult then shows the
 * buttons, keeps only paths that pass FileUtils.isValidFile, and either submits them or previews
 * them in ivPhoto when showGif is set. Any result other than RESULT_OK removes this fragment.
 */
package app.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.binding.FragmentImageSelectBinding
import app.callback.DialogShower
import app.callback.showTipOnPickerOpen
import app.util2.AppUtils
import app.file.SystemUtils
import app.file.FileUtils
import app.imageload.FaceTipDialog
import app.prefs.AppPrefs
import app.prefs.AppRequestManager
import app.prefs.GlideImageLoader
import app.prefs.ImageLoader
import route.PageRoute
import app.ui.base.BasePermissionFragment
import app.ui.preview.PictureTipsDialog
import app.util2.singleClick
import util.currentDrawable
import app.util2.hide
import app.util2.show
import app.util2.showToast
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.galberio.cylador.video.cutout.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.core.ImageRequestBuilder
import com.pelvivel.app.cylador.ui.camera.CameraActivity
import com.pelvivel.app.cylador.ui.common.ImageSelectConfig
import com.pelvivel.app.cylador.ui.idphoto.IdDealActivity
import com.pelvivel.app.cylador.ui.video.detect.VideoDetectActivity
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity
import java.util.Objects

@PageRoute
class ImageSelectFragment : BasePermissionFragment() {

    /**
     * Inflated in onCreateView; onActivityResult also writes to it, so it is only usable while the
     * view exists.
     */
    lateinit var binding: FragmentImageSelectBinding

    // 选中结果回调
    var onImagesSelected: ((ArrayList<String>) -> Unit)? = null

    // 提交选中结果回调
    var onSelectionChanged: ((MutableList<String>, Int) -> Unit)? = null

    /**
     * Read from the arguments in initView; startCapture, openImagePicker and both result branches
     * read it.
     */
    private lateinit var imageSelectConfig: ImageSelectConfig

    /**
     * Gallery picks append to this list, but a camera success clears it first. The confirm
     * callback receives this list object itself.
     */
    val selectedPaths = mutableListOf<String>()

    /**
     * Sent with the selection: 1 after a gallery image pick, DEFAULT_INDEX (0) after a camera
     * success.
     */
    private var selectionIndex = DEFAULT_INDEX

    // 默认图片选择
    var mediaType = 1

    // 选择图片时的提示弹窗回调
    private var progressCallback: DialogShower? = object : DialogShower {
        // Shows the face tip only while AppPrefs.isSelectFirst is true. The millisecond timestamp
        // gives each dialog its own tag.
        override fun show(fragmentManager: FragmentManager) {
            // 首次选择时显示提示
            if (AppPrefs.isSelectFirst) {
                FaceTipDialog().show(
                    fragmentManager,
                    System.currentTimeMillis().toString()
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImageSelectBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemUtils.initStatusBar(this, true)
        initView()
    }


    /**
     * The lambda passed to showTipOnPickerOpen reads this field each time it runs, so after this
     * it returns null.
     */
    override fun onDestroyView() {
        // 释放对象
        progressCallback = null
        super.onDestroyView()
    }

    /**
     * If the arguments hold no config, this returns early: no capture starts and neither button
     * gets a click handler.
     */
    override fun initView() {
        // 从参数中获取配置
        imageSelectConfig =
            arguments?.getParcelable<ImageSelectConfig>(ARG_IMAGE_SELECT_CONFIG) ?: return

        // 获取媒体类型
        mediaType = imageSelectConfig.mode

        binding.root.setBackgroundColor(Color.WHITE)
        // 隐藏操作按钮
        binding.btnConfirm.hide()
        binding.btnReplace.hide()

        // Opens the camera or picker right away, so the user never sees the empty screen with
        // hidden buttons first.
        startCapture()

        binding.btnReplace.singleClick {
            startCapture()
        }

        binding.btnConfirm.singleClick {
            // Resubmits whatever selectedPaths and selectionIndex hold at the time of the tap.
            onSelectionChanged?.invoke(selectedPaths, selectionIndex)
        }

    }


    /**
     * Mode 0 launches CameraActivity, and its result comes back under REQUEST_CODE_CAMERA.
     * showVideo is sent as NEED_SHOW_FACE and enableCrop as BACK_CAMERA. Every other mode goes to
     * the gallery.
     */
    private fun startCapture() {
        if (mediaType == 0) {
            val idInfo = imageSelectConfig.idInfo
            val showVideo = imageSelectConfig.showVideo
            val backCamera = imageSelectConfig.enableCrop
            val intent = Intent(requireContext(), CameraActivity::class.java).apply {
                putExtra(IS_SHOW_SOURCE, false)
                putExtra(ID_INFO_BEAN, idInfo)
                putExtra(NEED_SHOW_FACE, showVideo)
                putExtra(BACK_CAMERA, backCamera)
            }
            startActivityForResult(intent, REQUEST_CODE_CAMERA)
        } else openImagePicker()
    }

    /**
     * Mode 2 lists videos only and always uses single selection. For example, mode 1 with
     * singleSelect false and maxCount 9 allows up to 9 images, but mode 2 with the same config
     * allows one video.
     */
    private fun openImagePicker() {

        val singleSelect = imageSelectConfig.singleSelect
        val maxImagesNum = imageSelectConfig.maxCount
        val showCamera = imageSelectConfig.showCamera

        // 图片加载格式
        val mimeType = if (mediaType == 2) PictureMimeType.ofVideo() else PictureMimeType.ofImage()

        // 选择图片时的提示弹窗：在选择页打开时显示
        showTipOnPickerOpen { progressCallback }

        // 构建picker
        val builder = PictureSelector.create(this)
            .openGallery(mimeType)
            .theme(R.style.AppTheme_PicSelector)
            .imageEngine(GlideImageLoader.getInstance())
            // 设置为单选或多选
            .selectionMode(if (!singleSelect && mediaType != 2) PictureConfig.MULTIPLE else PictureConfig.SINGLE)
            // 是否显示相机图标
            .isCamera(showCamera)
            // 开启预览
            .isPreviewImage(true)
            .isPreviewVideo(true)
            .setOutputCameraPath(AppUtils.getCheckSuccessDir(CylaDorApp.getInstance()))

        // maxCount goes to the video limit for video and to the image limit for images.
        if (mediaType == 2) {
            builder.maxVideoSelectNum(maxImagesNum)
        } else {
            builder.maxSelectNum(maxImagesNum)
        }

        // The result returns to onActivityResult under REQUEST_CODE_IMAGE.
        builder.forResult(REQUEST_CODE_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // For either video host, PictureTipsDialog is shown on every successful result, from
            // the camera as well as the gallery, before the result is handled.
            if (activity is VideoPreviewActivity || activity is VideoDetectActivity) {
                val owner =
                    if (activity is VideoPreviewActivity) activity as VideoPreviewActivity else activity as VideoDetectActivity
                val dialog = PictureTipsDialog()
                dialog.setShowListener { Objects.requireNonNull(owner) }
                dialog.setDismissListener { Objects.requireNonNull(owner) }
                dialog.show(
                    childFragmentManager,
                    System.currentTimeMillis().toString()
                )
            }
            if (requestCode == REQUEST_CODE_IMAGE) {
                // 恢复
                binding.btnReplace.show()
                binding.btnConfirm.show()
                // The picker returns one media kind: 1 for videos, 0 for images.
                val selected = PictureSelector.obtainMultipleResult(data)
                // Prefers realPath and falls back to path when realPath is null.
                val selectedPathList = selected.map { it.realPath ?: it.path }
                // One video anywhere makes the whole pick count as video. For example, two images
                // plus one video gives 1, and all three paths go to onImagesSelected.
                val types = if (selected.any { PictureMimeType.isHasVideo(it.mimeType) }) 1 else 0
                when (types) {
                    0 -> {
                        // Set before the empty check, so it is 1 even when nothing was picked.
                        selectionIndex = 1
                        val list = selectedPathList
                        val showGif = imageSelectConfig.showGif
                        if (list.isEmpty()) {
                            CylaDorApp.getInstance().showToast("请至少选择一个图片")
                        } else {
                            // Null or invalid paths are dropped. The rest are appended to earlier
                            // gallery picks: picking a, then replacing with b, leaves [a, b].
                            val validPaths = list.filterNotNull().filter { path ->
                                FileUtils.isValidFile(path)
                            }
                            selectedPaths.addAll(validPaths)

                            // 选择完成即提交返回结果
                            if (!showGif) {
                                // Without showGif the selection is submitted at once; with it, the
                                // user sees a preview and submits with the confirm button.
                                onSelectionChanged?.invoke(selectedPaths, selectionIndex)
                            } else {
                                // 预览第一张图片
                                val currentContext = context
                                if (currentContext != null) {
                                    val imageView = binding.ivPhoto
                                    // Only the first valid path is previewed. It is null when
                                    // every path failed validation.
                                    val imgPath = validPaths.firstOrNull()
                                    val currentDrawable = imageView.currentDrawable()
                                    val options = RequestOptions()
                                        .placeholder(R.drawable.picture_placeholder)
                                        .error(R.drawable.image_failed)
                                        .priority(Priority.IMMEDIATE)
                                    // The cast requires Glide.with to return an AppRequestManager;
                                    // any other type throws ClassCastException here.
                                    val request = (Glide.with(currentContext) as AppRequestManager)
                                        .load(imgPath)
                                        .apply(options)
                                    // 以当前显示的图片作为占位图
                                    if (currentDrawable != null) {
                                        // Using the image already on screen as the placeholder
                                        // keeps it visible while the new one loads, instead of
                                        // flashing the placeholder drawable.
                                        request.placeholder(currentDrawable)
                                    }
                                    ImageLoader.loadImage(imgPath, request, imageView)
                                }
                            }
                        }
                    }

                    1 -> {
                        val list =
                            selectedPathList.filterNotNull()
                                .filter { path ->
                                    FileUtils.isValidFile(path)
                                }
                        // An empty video list is ignored silently; unlike the image branch, no
                        // toast is shown.
                        if (list.isNotEmpty()) {
                            // Video paths go to onImagesSelected, not onSelectionChanged, and do
                            // not touch selectedPaths.
                            onImagesSelected?.invoke(arrayListOf(*list.toTypedArray()))
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                // 相机选中后进行提交结果
                binding.btnReplace.show()
                binding.btnConfirm.show()
                // CameraActivity must always send a "state" extra. A null intent or a missing
                // extra throws here.
                val state = data!!.getStringExtra("state")!!

                // "success" replaces the selection with the single result path. "switch" opens the
                // gallery picker with the same config. Any other state only shows a toast.
                when (state) {
                    "success" -> {
                        // A missing result path throws, because of the non-null assertion.
                        val resultPath = data.getStringExtra("param:camera:resultPath")!!
                        selectedPaths.clear()

                        val showGif = imageSelectConfig.showGif
                        selectedPaths.add(resultPath)
                        selectionIndex = DEFAULT_INDEX

                        if (!showGif) {
                            onSelectionChanged?.invoke(selectedPaths, DEFAULT_INDEX)
                        } else {
                            val imageView = binding.ivPhoto
                            val viewContext = binding.ivPhoto.context
                            val currentDrawable = imageView.currentDrawable()
                            val options = RequestOptions()
                                .placeholder(R.drawable.picture_placeholder)
                                .error(R.drawable.image_failed)
                                .priority(Priority.IMMEDIATE)
                            // Built through ImageLoader.with and cast to
                            // ImageRequestBuilder<Drawable>, whereas the gallery branch uses
                            // Glide.with cast to AppRequestManager.
                            val request = (ImageLoader.with(viewContext).asDrawable()
                                .load(resultPath) as ImageRequestBuilder<Drawable>)
                                .apply(options)
                            // 以当前显示的图片作为占位图
                            if (currentDrawable != null) {
                                request.placeholder(currentDrawable)
                            }
                            ImageLoader.loadImage(resultPath, request, imageView)
                        }
                    }

                    // 需要开启图片选择
                    "switch" -> openImagePicker()
                    else -> requireContext().showToast("拍照错误！")
                }
            }
        } else {
            // 取消回滚上一页
            try {
                // A cancelled picker or camera removes this fragment. An IdDealActivity host is
                // also finished.
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .remove(this)
                    .commit()
                if (activity is IdDealActivity) {
                    activity?.finish()
                }
            } catch (exception: Exception) {
                // If the activity lookup or the commit throws, the parent fragment manager removes
                // the fragment instead.
                parentFragmentManager.beginTransaction().remove(this).commit()
            }
        }
    }

    companion object {

        private const val DEFAULT_INDEX = 0

        private const val ARG_IMAGE_SELECT_CONFIG = "arg_image_select_config"

        /**
         * Separate request codes let onActivityResult tell gallery results from camera results.
         */
        private const val REQUEST_CODE_IMAGE = 10000
        private const val REQUEST_CODE_CAMERA = 10001

        private const val IS_SHOW_SOURCE = "isShowSource"
        private const val ID_INFO_BEAN = "id_info_bean"
        private const val NEED_SHOW_FACE = "need_show_face"
        private const val BACK_CAMERA = "back_camera"

        /**
         * The only way shown to put the config into the arguments that initView requires.
         */
        @JvmStatic
        fun newInstance(imageSelectConfig: ImageSelectConfig): ImageSelectFragment {
            val fragment = ImageSelectFragment()
            val args = bundleOf(
                ARG_IMAGE_SELECT_CONFIG to imageSelectConfig
            )
            fragment.arguments = args
            return fragment
        }

    }

}
