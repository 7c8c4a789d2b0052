/*
 * Hosts an image and video picker as a fragment swapped into a caller-given container under the
 * tag tag_image_selector, plus a media chooser dialog. The pick methods build an ImageSelectConfig
 * through showImageSelector, attach a selection callback to the new ImageSelectFragment before it
 * is committed, and on selection remove the selector and pass the paths on. Back presses close an
 * open selector instead of leaving the screen. The companion forwards to two protected methods so
 * code outside subclasses can reach them.
 */
package app.ui.base

import androidx.fragment.app.Fragment
import app.dialog.ImageSelectFragment
import app.dialog2.AddAvatarDialog
import com.pelvivel.app.cylador.data.bean.IdInfoBean
import com.pelvivel.app.cylador.ui.common.ImageSelectConfig

/**
 * Extends BaseActivity; all fragment work goes through its supportFragmentManager.
 */
open class ImagePickerFragment : BaseActivity() {


    /**
     * No-op defaults used by showMediaChooser's default arguments; subclasses override them.
     */
    open fun onPicture() {

    }

    open fun onCamera() {

    }

    open fun onVideo() {

    }

    override fun onBackPressed() {
        // Back closes an open selector first; only with no selector does the normal back handling
        // run.
        val imageSelectFragment = supportFragmentManager.findFragmentByTag("tag_image_selector")
        if (imageSelectFragment != null) {
            removeImageSelector()
        } else {
            super.onBackPressed()
        }
    }

    protected fun pickVideos(layoutId: Int, showCamera: Boolean = true, minCount: Int = -1, maxCount: Int = 9, function: ((List<String?>) -> Unit)?) {
        // Mode 2 with maxCount always passed, so the default 9 sets the limit without locking it.
        showImageSelector(mode = 2, layoutId, showCamera, minCount = minCount, maxCount = maxCount) {
            (it as ImageSelectFragment).onImagesSelected = { paths ->
                //卸载imageselectFragment, fragment
                removeImageSelector()
                function?.invoke(paths)
            }
        }
    }

    /**
     * - containerId 容器id
     * - showCamera 是否显示camera
     * - maxCount 用于限制最大选择数
     */
    fun showImageSelector(
        mode: Int,
        containerId: Int,
        showCamera: Boolean? = null,
        showGif: Boolean? = null,
        singleSelect: Boolean? = null,
        showVideo: Boolean? = null,
        enableCrop: Boolean? = null,
        idInfo: IdInfoBean? = null,
        minCount: Int? = null,
        maxCount: Int? = null,
        function: (Fragment) -> Unit
    ) {
        //1、添加fragment 到目标layout
        val config = ImageSelectConfig.Builder().run {
            this.mode = mode
            // Null arguments leave the builder's own defaults untouched.
            showCamera?.let { this.showCamera = it }
            singleSelect?.let { this.singleSelect = it }
            maxCount?.let {
                this.maxCount = it
                // Only limits other than 9, 1 and 99 lock the count: maxCount 5 sets
                // maxCountLocked, maxCount 9 leaves it at the builder default.
                if (it != 9 && it != 1 && it != 99) {
                    this.maxCountLocked = true
                }
            }
            showGif?.let {
                this.showGif = it
            }
            minCount?.let {
                this.minCount = it
            }
            idInfo?.let {
                this.idInfo = it
            }
            showVideo?.let {
                this.showVideo = it
            }
            enableCrop?.let {
                this.enableCrop = it
            }
            this.build()
        }
        val fragment = ImageSelectFragment.newInstance(config)
        // Callers attach their selection callback here, before the commit, so it is in place when
        // the fragment starts.
        function.invoke(fragment)

        //添加imageselector fragment
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, "tag_image_selector")
            .commit()
    }

    protected fun pickImageWithIndex(mode: Int, layoutId: Int, showCamera: Boolean = true, showGif: Boolean = false, showVideo: Boolean = true, enableCrop: Boolean? = false, minCount: Int = -1, idInfo: IdInfoBean? = null, block: (String?, Int) -> Unit) {
        // Single-select off and maxCount left null; only the first path, or null for an empty
        // selection, reaches block with the index.
        showImageSelector(mode, layoutId, showCamera, showGif, false, showVideo, enableCrop, idInfo, minCount,) {
            (it as ImageSelectFragment).onSelectionChanged = { images, index ->
                //卸载imageselectFragment, fragment
                removeImageSelector()
                block(images.firstOrNull(), index)
            }
        }
    }

    /**
     * commit is asynchronous, so the fragment can still be found by tag until the transaction
     * runs; with no fragment this does nothing.
     */
    open fun removeImageSelector() {
        val fm = supportFragmentManager
        val fragment = fm.findFragmentByTag("tag_image_selector")
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commit()
        }
    }


    /**
     * Defaults are bound references to the open hooks, so subclass overrides run unless the caller
     * passes other lambdas.
     */
    protected fun showMediaChooser(camera: () -> Unit = ::onCamera, picture: () -> Unit = ::onPicture, video: () -> Unit = ::onVideo, cancelable:Boolean = false) {
        AddAvatarDialog(this,cancelable).apply {
            onTakePhotoClick = { camera() }
            onAddPicturesClick = { picture() }
            onVideoClick = { video() }
            show()
        }
    }


    /**
     * 选择图片/视频
     */
    protected fun pickImages(
        mode: Int, layoutId: Int, showCamera: Boolean = true,showGif: Boolean = false,  showVideo: Boolean = true, enableCrop: Boolean? = false, minCount: Int = -1, idInfo: IdInfoBean? = null, function: ((ArrayList<String?>) -> Unit)?
    ) {
        // singleSelect is forced true, yet the whole selection is copied into a new ArrayList and
        // handed to function.
        showImageSelector(mode = mode, layoutId, showCamera, showGif, singleSelect = true, showVideo = showVideo, enableCrop, idInfo, minCount=minCount){
            (it as ImageSelectFragment).onSelectionChanged = { list, index ->
                removeImageSelector()
                function?.invoke(arrayListOf(*list.toTypedArray()))
            }
        }
    }

    companion object {
        /**
         * showMediaChooser for the click listeners of a picker screen; isAllowClear is passed on
         * as the cancelable flag.
         */
        fun showMediaChooser(host: ImagePickerFragment, camera: () -> Unit = host::onCamera, picture: () -> Unit = host::onPicture, video: () -> Unit = host::onVideo, isAllowClear: Boolean = false) {
            host.showMediaChooser(camera, picture, video, isAllowClear)
        }

        /** pickImageWithIndex for helpers of a picker screen (e.g. its folder pages). */
        fun pickImageWithIndex(host: ImagePickerFragment, mode: Int, layoutId: Int, showCamera: Boolean = true, showGif: Boolean = false, showVideo: Boolean = true, enableCrop: Boolean? = false, minCount: Int = -1, idInfo: IdInfoBean? = null, block: (String?, Int) -> Unit) {
            host.pickImageWithIndex(mode, layoutId, showCamera, showGif, showVideo, enableCrop, minCount, idInfo, block)
        }
    }
}
