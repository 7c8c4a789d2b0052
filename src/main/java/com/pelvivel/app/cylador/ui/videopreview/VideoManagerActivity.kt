/*
 * Shows one finished work (video, GIF, ID photo or still image) described by the WorkerBean in the
 * launching Intent, sizes its preview and wires the share, save, delete, crop and navigation
 * buttons to listener objects that call back into this activity. Loading starts from init once the
 * lifecycle reaches CREATED. setupContent and loadPreview both read workerBean and do nothing
 * while it is null. Saving goes through shareFile, which suspends until ExportFileLambda delivers
 * a file and then writes it to MediaStore by media type. The save button's label switches between
 * a save text and a back text, and animateIn resets it with a staggered animation.
 */
package com.pelvivel.app.cylador.ui.videopreview

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Size
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenCreated
import app.anim.listeners.AnimatorUpdateDispatcher
import app.binding.ActivityVideoManagerBinding
import app.binding.PriceInfoBinding
import app.dialog.VideoPlayFragment
import app.file.SystemUtils
import app.model.ShareScene
import app.ui.base.BaseActivity
import app.ui.base.VideoResultCallback
import app.util2.MediaFileUtils
import app.util2.ShimmerPlaceholders
import app.util2.AppUtils
import app.util2.hide
import app.util2.saveGifToMediaStore
import app.util2.saveJpegToMediaStore
import app.util2.saveMp4ToMediaStore
import app.util2.getScreenWidth
import app.util2.setAspectRatio
import app.util2.show
import app.videopreview.DeleteWorkClickListener
import app.videopreview.DelegateFirstActionClickListener
import app.videopreview.DelegateSecondActionClickListener
import app.videopreview.GifResultClickListener
import app.videopreview.KuaishouStateCollector
import app.videopreview.ManagerBackToMainClickListener
import app.videopreview.ManagerCloseClickListener
import app.videopreview.ManagerExitClickListener
import app.videopreview.ManagerHomeClickListener
import app.videopreview.SetCloseClickAction
import app.videopreview.ShareButtonCollector
import app.videopreview.ShareDialogClickListener
import app.videopreview.ShareImageSaver
import app.videopreview.SharePlatformCollector
import app.videopreview.ShareStateCollector
import app.videopreview.VideoSaveClickListener
import app.videopreview.ExportFileLambda
import app.videopreview.MediaLoadCoroutine
import com.bumptech.glide.Glide
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.bean.exception.GlideGetException
import com.pelvivel.app.cylador.data.bean.isGif
import com.pelvivel.app.cylador.data.bean.isIdPhoto
import com.pelvivel.app.cylador.data.bean.isVideo
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import gif.GifEncoderState
import app.prefs.ImageLoader
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.io.File
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ads.config.AdConfigs
import ads.config.SaveAlbumAdConfig
import route.FragmentAnnotation
import route.PageRoute
import event.LoginEvent
import report.ErrorReporter

@PageRoute
@FragmentAnnotation
class VideoManagerActivity : BaseActivity() {
    /**
     * Intent extra keys plus timing constants shared by the listeners and the animations below.
     */
    companion object {
        const val defaultIndex = 0
        /**
         * Used twice: as the delay before the progress dialog appears in shareFile, and as the
         * stagger between bubble animations in animateIn.
         */
        private const val ITEM_DURATION: Long = 100L
        /**
         * Passed as the time argument to every click listener built here, and used as the
         * save-button width animation duration.
         */
        private const val ALL_ITEM_DURATION: Long = 300L
        private const val KEY_WORKER_BEAN = "param:extra:WorkerBean"
        private const val KEY_SHOW_DELETE = "param:extra:showDelete"
        private const val KEY_FROM_PAGE = "param:extra:fromPage"
        private const val KEY_iSource_id = "param:extra:sourceId"

        /**
         * Packs the four extras read back lazily below; WorkerBean must be Parcelable or
         * Serializable for putExtra to accept it.
         */
        @JvmStatic
        fun start(activity: Activity, bean: WorkerBean, showDelete: Boolean, mFromPage: String, mSourceId: String) {
            val intent = Intent(activity, VideoManagerActivity::class.java)
            intent.putExtra(KEY_WORKER_BEAN, bean)
            intent.putExtra(KEY_SHOW_DELETE, showDelete)
            intent.putExtra(KEY_FROM_PAGE, mFromPage)
            intent.putExtra(KEY_iSource_id, mSourceId)
            activity.startActivity(intent)
        }
    }

    val binding by lazy { ActivityVideoManagerBinding.inflate(layoutInflater) }
    /**
     * Lazy, so the Intent is read on first access rather than at construction; missing extras fall
     * back to false or an empty string.
     */
    private val showDelete by lazy { intent.getBooleanExtra(KEY_SHOW_DELETE, false) }
    val fromPage by lazy { intent.getStringExtra(KEY_FROM_PAGE) ?: "" }
    val sourceId by lazy { intent.getStringExtra(KEY_iSource_id) ?: "" }
    /**
     * Resolved once, when the activity object is constructed, not per screen refresh.
     */
    val adConfig: SaveAlbumAdConfig = AdConfigs.getSaveToAlbumAd()
    val faceViewModel by viewModels<ShareImageSaver>()
    lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * animateIn walks this list in reverse, starting one spring every ITEM_DURATION.
     */
    val bubbleTextViews: MutableList<TextView> = mutableListOf()
    var workerBean: WorkerBean? = null
    /**
     * No-op until reassigned; loginSuccess invokes whatever it holds at that moment.
     */
    var videoFinish: (() -> Unit) = {}
    var adShowFlag = true

    val videoViewModel by viewModels<GifEncoderState>()

    /**
     * ON_CREATE is dispatched after onCreate returns, so by the time this block runs, binding is
     * set as content and resultLauncher is registered.
     */
    init {
        // 在 Activity 创建后加载数据
        lifecycleScope.launch {
            whenCreated {
                WorkerLoadCoroutine(this@VideoManagerActivity)
            }
        }
    }

    /**
     * Each collect suspends until its flow completes, so the four checks run strictly one after
     * another and the button setup below waits for all of them.
     */
    suspend fun setupContent() {
        val bean = workerBean ?: return
        faceViewModel.checkKuaishouInstalled(this@VideoManagerActivity).collect(KuaishouStateCollector(this@VideoManagerActivity, bean))
        faceViewModel.checkLoggedIn(this@VideoManagerActivity).collect(ShareButtonCollector(this@VideoManagerActivity, bean))
        faceViewModel.chooseShareChannel().collect(SharePlatformCollector(this@VideoManagerActivity, bean))
        faceViewModel.checkShareTargets(this@VideoManagerActivity).collect(ShareStateCollector(this@VideoManagerActivity))
        var clcikTime = ALL_ITEM_DURATION
        binding.tvShare.setOnClickListener(ShareDialogClickListener(binding.tvShare, clcikTime, this@VideoManagerActivity))
        // GIF works have no share button; the save button takes the GIF width and a ViewStub
        // supplies the alternative actions.
        if (bean.isGif()) {
            binding.tvShare.hide()
            binding.videoSaveBtn.updateLayoutParams {
                width = getSaveWidth()
            }
            var wxShareContent: PriceInfoBinding? = null
            binding.gifShareContainer.layoutResource = R.layout.layout_video_manager_share_wechat
            // The inflate listener runs synchronously inside inflate(), so wxShareContent is
            // already bound when the run block below executes. A ViewStub can be inflated only
            // once, so this branch must not run twice.
            binding.gifShareContainer.setOnInflateListener { _, inflated -> wxShareContent = PriceInfoBinding.bind(inflated) }
            binding.gifShareContainer.inflate()
            wxShareContent?.run {
                price.setOnClickListener(DelegateFirstActionClickListener(price, clcikTime, this@VideoManagerActivity))
                beforeVipView.setOnClickListener(DelegateSecondActionClickListener(beforeVipView, clcikTime, this@VideoManagerActivity))
            }
        }
    }

    /**
     * Picks a video or image preview by media type, then sets visibility and click handlers
     * according to showDelete and the type, and finally positions the watermark.
     */
    suspend fun loadPreview() {
        val bean = workerBean ?: return
        if (bean.isVideo()) {
            binding.imageContainer.hide()
            binding.videoContainer.show()
            //初始化播放器和适配。
            if (bean.path.startsWith("http")) {
                faceViewModel.viewModelScope.launch {
                    faceViewModel.downloadWorker(bean.path, this@VideoManagerActivity, bean)
                }
            } else {
                val videoSize = MediaFileUtils.getVideoSize(File(bean.path)).let { Size(it.first, it.second) }
                binding.videoContainer.setAspectRatio(videoSize.width, videoSize.height, binding.root)
            }
            // The player fragment always gets bean.path, remote or local. commitAllowingStateLoss
            // lets the swap happen even after state has been saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.video_container, VideoPlayFragment.newInstance(bean.path))
                .commitAllowingStateLoss()
        } else {
            // The bitmap is decoded only to learn the image's dimensions. The visible image is
            // loaded separately through ImageLoader with a cross-fade.
            var bitmap: Bitmap? = null
            val path = bean.path
            if (!bean.isGif()) {
                binding.imageContainer.show()
                binding.videoContainer.hide()
                try {
                    // submit().get() blocks until the load finishes, so it runs on the IO
                    // dispatcher. The result is copied to a mutable ARGB_8888 bitmap.
                    val value = withContext(Dispatchers.IO) {
                        Glide.with(CylaDorApp.getInstance()).asBitmap().load(path).submit().get()
                    }.copy(Bitmap.Config.ARGB_8888, true)
                    bitmap = value
                } catch (e: ExecutionException) {
                    ErrorReporter.report(
                        GlideGetException(
                            path,
                            e.cause
                        )
                    )
                } catch (e: Exception) {
                    // Cancellation is rethrown so that leaving the screen still cancels this
                    // coroutine instead of being logged as a load error.
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    ErrorReporter.report(
                        GlideGetException(
                            path, e
                        )
                    )
                }
                // If decoding failed, bitmap stays null and neither the aspect ratio nor the image
                // is set.
                bitmap?.let {
                    val size = Size(it.width, it.height)
                    binding.imageContainer.setAspectRatio(size.width, size.height, binding.root)
                    // The placeholder may be null, in which case the builder keeps no placeholder.
                    val fadeDrawable = ShimmerPlaceholders.createPlaceholder(binding.imageContainer)
                    val builder = ImageLoader.with(this@VideoManagerActivity).load(path).transition(DrawableTransitionOptions.withCrossFade())
                    fadeDrawable?.let { drawable -> builder.placeholder(drawable) }
                    ImageLoader.loadImage(path, builder, binding.imageContainer)
                }
            } else {
                // GIF 预览宽度取屏幕宽度的一半，高度按图片比例计算
                binding.imageContainer.show()
                binding.videoContainer.hide()
                try {
                    val value = withContext(Dispatchers.IO) {
                        Glide.with(CylaDorApp.getInstance()).asBitmap().load(path).submit().get()
                    }.copy(Bitmap.Config.ARGB_8888, true)
                    bitmap = value
                } catch (e: ExecutionException) {
                    ErrorReporter.report(
                        GlideGetException(
                            path,
                            e.cause
                        )
                    )
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    ErrorReporter.report(
                        GlideGetException(
                            path, e
                        )
                    )
                }
                bitmap?.let {
                    // The GIF is shown at half the screen width with its height kept in
                    // proportion. For example, a 1080 px screen gives a width of 540, and a
                    // 400×300 image then gives 540 / 1.333 = 405 px of height.
                    val width = this@VideoManagerActivity.getScreenWidth() / 2f
                    val height = width / (it.width.toFloat() / it.height)
                    binding.imageContainer.updateLayoutParams {
                        this.width = width.toInt()
                        this.height = height.toInt()
                    }
                    val fadeDrawable = ShimmerPlaceholders.createPlaceholder(binding.imageContainer)
                    val builder = ImageLoader.with(this@VideoManagerActivity).load(path).transition(DrawableTransitionOptions.withCrossFade())
                    fadeDrawable?.let { drawable -> builder.placeholder(drawable) }
                    ImageLoader.loadImage(path, builder, binding.imageContainer)
                }
            }
        }
        // With showDelete, plain images and videos keep crop actions, while ID photos and GIFs
        // lose them. The home button is hidden and back closes the screen. Without showDelete,
        // delete is hidden, and back and home get type-specific listeners.
        if (showDelete) {
            if (!bean.isIdPhoto() && !bean.isGif()) {
                bindCropActions(bean)
            } else {
                binding.imageCropGroup.root.hide()
                binding.videoCropGroup.root.hide()
            }
            binding.videoManagerBackHome.hide()
            val clickTime = ALL_ITEM_DURATION
            binding.backBtn.setOnClickListener(ManagerCloseClickListener(binding.backBtn, clickTime, this@VideoManagerActivity))
            binding.delete.show()
            binding.delete.setOnClickListener(DeleteWorkClickListener(binding.delete, clickTime, this@VideoManagerActivity, bean))
        } else {
            if (bean.isIdPhoto() || bean.isGif()) {
                binding.imageCropGroup.root.hide()
                binding.videoCropGroup.root.hide()
                binding.delete.hide()
                // For ID photos and GIFs, back goes through GifResultClickListener and home
                // through ManagerHomeClickListener. The crop groups stay hidden.
                binding.backBtn.setOnClickListener(GifResultClickListener(binding.backBtn, ALL_ITEM_DURATION, bean, this@VideoManagerActivity))
                binding.videoManagerBackHome.show()
                binding.videoManagerBackHome.setOnClickListener(ManagerHomeClickListener(binding.videoManagerBackHome, ALL_ITEM_DURATION, this@VideoManagerActivity))
            } else {
                binding.delete.hide()
                binding.videoManagerBackHome.show()
                bindCropActions(bean)
                binding.videoManagerBackHome.setOnClickListener(ManagerBackToMainClickListener(binding.videoManagerBackHome, ALL_ITEM_DURATION, this@VideoManagerActivity))
                binding.backBtn.setOnClickListener(ManagerExitClickListener(binding.backBtn, ALL_ITEM_DURATION, this@VideoManagerActivity))
                // bindCropActions on the previous line already applied this width; it is applied
                // again here.
                binding.videoSaveBtn.updateLayoutParams {
                    width = getSaveWidth()
                }
            }
        }
        binding.wmvWaterMark.setClose(SetCloseClickAction(this@VideoManagerActivity, bean))
        // For videos, the watermark's bottom and end are re-anchored to the video container.
        // Reassigning layoutParams makes the change take effect.
        if (bean.isVideo()) {
            val para = binding.wmvWaterMark.layoutParams as ConstraintLayout.LayoutParams
            para.bottomToBottom = binding.videoContainer.id
            para.endToEnd = binding.videoContainer.id
            binding.wmvWaterMark.layoutParams = para
        }
        binding.wmvWaterMark.show()
        binding.tvOutGif.setOnClickListener(VideoSaveClickListener(binding.tvOutGif, ALL_ITEM_DURATION, bean, this@VideoManagerActivity))
    }

    /**
     * Returns dp_226 in pixels for a video or a GIF, and dp_270 for any other type or when
     * workerBean is null. The float dimension is truncated to Int.
     */
    fun getSaveWidth(): Int {
        return workerBean?.run {
            if (isVideo()) {
                CylaDorApp.getInstance().resources.getDimension(R.dimen.dp_226)
            } else workerBean?.run { if (isGif()) CylaDorApp.getInstance().resources.getDimension(R.dimen.dp_226) else CylaDorApp.getInstance().resources.getDimension(R.dimen.dp_270) }
        }?.toInt() ?: CylaDorApp.getInstance().resources.getDimension(R.dimen.dp_270).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemUtils.initStatusBar(this, true)
        // Launchers must be registered before the activity is STARTED, which is why this happens
        // in onCreate and not later.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), VideoResultCallback(this))
    }

    /**
     * Returns false only when the MediaStore write throws. Failures inside the export itself
     * propagate out of the suspension.
     */
    suspend fun shareFile(bean: WorkerBean): Boolean {
        var value = true
        // The progress dialog appears only if saving takes longer than ITEM_DURATION (100 ms).
        // Faster saves remove the callback before it fires.
        val uiRunnable = Runnable { ProgressDialogFragment.ProgressDialogManager.showProgress(supportFragmentManager) }
        binding.root.postDelayed(uiRunnable, ITEM_DURATION)
        // Suspends until ExportFileLambda resumes the continuation with the exported file. That
        // work runs in lifecycleScope, so it is cancelled with the activity.
        val download = suspendCancellableCoroutine<File> { cancellableContinuation ->
            lifecycleScope.launch {
                ExportFileLambda(this@VideoManagerActivity, bean, false, cancellableContinuation)(this)
            }
        }
        // The MediaStore writer is chosen by type: MP4 for video, GIF for GIFs, and JPEG for
        // everything else.
        if (bean.isVideo()) {
            val path = download.path
            value = try {
                saveMp4ToMediaStore(File(path))
                true
            } catch (e: Exception) {
                false
            }
        } else if (bean.isGif()) {
            val path = download.path
            value = try {
                saveGifToMediaStore(File(path))
                true
            } catch (e: Exception) {
                false
            }
        } else {
            val path = download.path
            value = try {
                saveJpegToMediaStore(File(path))
                true
            } catch (e: Exception) {
                false
            }
        }
        // Cancels the delayed dialog if it has not yet shown, then dismisses it in case it has.
        binding.root.handler.removeCallbacks(uiRunnable)
        ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
        return value
    }

    fun handleSaveResult(bean: WorkerBean, shareAppBean: ShareScene) {
        // Runs in lifecycleScope, so the save-result handling stops if the activity is destroyed.
        lifecycleScope.launch {
            MediaLoadCoroutine(this@VideoManagerActivity, bean, shareAppBean).run()
        }
    }

    /**
     * Shows only the crop group that matches the media type, but wires listeners on both groups,
     * so the hidden group keeps handlers too.
     */
    fun bindCropActions(workerBean: WorkerBean) {
        if (workerBean.isVideo()) {
            binding.videoCropGroup.root.show()
            binding.imageCropGroup.root.hide()
        } else {
            binding.imageCropGroup.root.show()
            binding.videoCropGroup.root.hide()
        }
        var clcikTime = ALL_ITEM_DURATION
        binding.videoCropGroup.speedText.setOnClickListener(VideoCropTextClickListener(binding.videoCropGroup.speedText, clcikTime, workerBean, this@VideoManagerActivity))
        binding.imageCropGroup.tvVip.setOnClickListener(ImageCropTextClickListener(binding.imageCropGroup.tvVip, clcikTime, this@VideoManagerActivity, workerBean))
        binding.videoCropGroup.countView.setOnClickListener(VideoCropLayoutOneClickListener(binding.videoCropGroup.countView, clcikTime, workerBean, this@VideoManagerActivity))
        binding.videoCropGroup.recentView.setOnClickListener(VideoCropLayoutTwoClickListener(binding.videoCropGroup.recentView, clcikTime, workerBean, this@VideoManagerActivity))
        binding.videoCropGroup.timeView.setOnClickListener(VideoCropLayoutFiveClickListener(binding.videoCropGroup.timeView, clcikTime, workerBean, this@VideoManagerActivity))
        binding.imageCropGroup.clMoreVip.setOnClickListener(ImageCropLayoutOneClickListener(binding.imageCropGroup.clMoreVip, clcikTime, this@VideoManagerActivity, workerBean))
        binding.imageCropGroup.clMoreVip2.setOnClickListener(ImageCropLayoutTwoClickListener(binding.imageCropGroup.clMoreVip2, clcikTime, this@VideoManagerActivity, workerBean))
        binding.imageCropGroup.clVidu2Square.setOnClickListener(ImageCropLayoutFourClickListener(binding.imageCropGroup.clVidu2Square, clcikTime, this@VideoManagerActivity, workerBean))
        binding.imageCropGroup.clShapeSquare.setOnClickListener(ImageCropLayoutThreeClickListener(binding.imageCropGroup.clShapeSquare, clcikTime, this@VideoManagerActivity, workerBean))
        // The GIF export button is offered only for videos.
        if (workerBean.isVideo()) {
            binding.tvOutGif.show()
        } else {
            binding.tvOutGif.hide()
        }
        binding.videoSaveBtn.updateLayoutParams {
            width = getSaveWidth()
        }
    }

    /**
     * Does nothing when the label already reads "save to gallery". Otherwise it springs each
     * bubble to a translationX of dp_166, one every 100 ms in reverse list order. It waits another
     * 100 ms, then widens the save button from dp_141 to getSaveWidth over 300 ms. With three
     * bubbles, the width animation starts about 400 ms after launch.
     */
    fun animateIn(workerBean: WorkerBean) {
        if (isBackLabelShown() == 0) return
        lifecycleScope.launch {
            // 反向展示气泡动画
            bubbleTextViews.reversed().forEach { textView ->
                val springAnim = SpringAnimation(textView, DynamicAnimation.TRANSLATION_X, AppUtils.getDimenPixels(R.dimen.dp_166).toFloat())
                springAnim.spring = SpringForce().apply {
                    finalPosition = AppUtils.getDimenPixels(R.dimen.dp_166).toFloat()
                    setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
                    setStiffness(SpringForce.STIFFNESS_MEDIUM)
                }
                springAnim.start()
                delay(ITEM_DURATION)
            }

            delay(ITEM_DURATION)

            val widthAnim = ValueAnimator.ofInt(AppUtils.getDimenPixels(R.dimen.dp_141), getSaveWidth()).apply {
                // Each animated width value is handed to AnimatorUpdateDispatcher, which applies
                // it through this activity.
                addUpdateListener(AnimatorUpdateDispatcher(this@VideoManagerActivity))
                interpolator = DecelerateInterpolator()
                duration = ALL_ITEM_DURATION
            }
            widthAnim.start()
            // The export button's visibility follows the activity's workerBean property, while the
            // label update below uses the parameter of the same name.
            val currentBean = this@VideoManagerActivity.workerBean
            if (currentBean != null && currentBean.isVideo()) binding.tvOutGif.show() else binding.tvOutGif.hide()
            updateSaveLabel(defaultIndex, workerBean)
            binding.tvShare.show()
        }
    }

    /**
     * Returns 1 when the save label shows anything other than the save-to-gallery string, and 0
     * otherwise. An Int is used as a flag.
     */
    fun isBackLabelShown(): Int {
        return if (binding.saveText.text != getString(R.string.save_to_gallery)) 1 else 0
    }

    /**
     * Index 1 picks a back label by media type and anchors the text after the back icon. Any other
     * index restores the save label, anchored after the level flag.
     */
    fun updateSaveLabel(index: Int, workerBean: WorkerBean) {
        //0显示保存到相册，1显示返回
        when (index) {
            1 -> {
                binding.saveText.text = if (workerBean.isVideo()) getString(R.string.back) else if (workerBean.isGif()) getString(R.string.back_last) else getString(R.string.back_home)
                binding.ivBackHome.show()
                setSaveTextConstraint(R.id.iv_back_home)
            }

            else -> {
                binding.saveText.text = getString(R.string.save_to_gallery)
                binding.ivBackHome.hide()
                setSaveTextConstraint(R.id.iv_level_flag)
            }
        }
    }

    /**
     * Copies videoSaveBtn's constraints, reconnects only save_text's start to the given view's
     * end, and writes them back. videoSaveBtn must therefore be a ConstraintLayout.
     */
    fun setSaveTextConstraint(viewId: Int) {
        val set = ConstraintSet()
        set.clone(binding.videoSaveBtn)
        set.connect(R.id.save_text, ConstraintSet.START, viewId, ConstraintSet.END)
        set.applyTo(binding.videoSaveBtn)
    }


    /**
     * EventBus delivers this on the main thread whenever a LoginEvent is posted while this object
     * is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginEvent) {
        videoFinish()
    }
}
