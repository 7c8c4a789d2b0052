/*
 * Shows a template's cover and video preview, lets the user pick a face photo by camera or
 * gallery, and routes that photo into the making flow. A picked path goes through
 * handleSelectedImage. If the repository cache holds a cut-out for it, the cut-out goes straight
 * to startMakeActivity. Otherwise the file is copied and sent to SegMakeActivity, whose result
 * returns through onActivityResult and then reaches startMakeActivity. A ReselectPicEvent is only
 * recorded when it arrives and is replayed as a camera or gallery pick on the next onResume, which
 * also reloads the face image list.
 */
package com.pelvivel.app.cylador.ui.translate.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import app.adapter.FaceImageAdapter
import analytics.EventReporter
import analytics.UmengEventReporter
import app.ui.base.ImagePickerFragment
import app.home2.ImageViewModel
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.request.RequestOptions
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.VideoDetail
import com.pelvivel.app.cylador.data.bean.getVideoGravity
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity
import com.pelvivel.app.cylador.ui.translate.make.TranMakeActivity
import com.pelvivel.app.cylador.widget.OffsetDecoration
import app.prefs.AppPrefs
import app.prefs.ImageLoader
import app.binding.ActivityVideoPreviewBinding
import app.dialog.VideoPagerFragment
import event.ReselectPicEvent
import app.util2.hide
import app.util2.show
import app.util2.showToast
import app.dorlebex.live.ImageListViewModel
import app.dorlebex.live.loadFaceImages
import kotlinx.coroutines.launch
import app.media.deal.TouchActionListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.cylador.util.isSuccess
import route.FragmentAnnotation
import route.PageRoute
import app.translate.preview.AnimationEndListener
import app.translate.preview.BackgroundClickListener
import app.translate.preview.CollectClickListener
import app.translate.preview.PreviewVideoLoader
import app.translate.preview.TextClickListener
import app.translate.preview.VideoRepository
import app.util2.AppUtils
import app.file.SystemUtils
import java.io.File

@PageRoute
@FragmentAnnotation
class TranPreviewActivity : ImagePickerFragment() {

    /**
     * Reads the "image" extra on first access and asserts it is non-null, so opening this screen
     * without that extra throws; startActivity2 always supplies it.
     */
    private val imageBeanLazy by lazy {
        intent.getParcelableExtra<ImageBean>("image")!!
    }
    
    /**
     * Defaults to 0 when the extra is absent.
     */
    val fromType by lazy {
        intent.getIntExtra("fromType", 0)
    }

    /**
     * Falls back to "unknow" when the caller gave no source function.
     */
    private val funcFromLazy by lazy {
        intent.getStringExtra("params:from_func") ?: "unknow"
    }

    /**
     * Kept lazy so inflation waits until the first access in onCreate, when layoutInflater is
     * usable.
     */
    private val bindingLazy = lazy { ActivityVideoPreviewBinding.inflate(layoutInflater) }

    val binding by bindingLazy

    private val videoRepositoryLazy = viewModels<VideoRepository>()

    val videoRepository by videoRepositoryLazy

    val imageBean: ImageBean get() = imageBeanLazy

    private val imageViewModelLazy = viewModels<ImageViewModel>()

    val imageViewModel by imageViewModelLazy

    val funcFrom: String get() = funcFromLazy

    /**
     * When null, refreshCollectionState checks the saved state by the image bean's id; otherwise
     * it uses this detail's id.
     */
    var videoDetail: VideoDetail? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var videoFragment: VideoPagerFragment

    /**
     * Set only when the first-run guide is inflated in onCreate; onDestroy detaches its listeners.
     */
    var lottieView: LottieAnimationView? = null

    /**
     * Hands the cut-out image at imagePath plus the repository's video detail to TranMakeActivity.
     * It stops early when the detail, its background video or its motion track is null. The
     * foreground video is optional and is passed as it is, possibly null.
     */
    private fun startMakeActivity(imagePath: String) {
        val detail = videoRepository.videoDetail
        if (detail == null) {
            showToast(this, "")
            return
        }

        val backgroundVideo = detail.backgroundVideo?: run {
            showToast(this, "")
            return
        }
        val foregroundVideo = detail.foregroundVideo
        val motionTrack = detail.motionTrack?: run {
            showToast(this, "")
            return
        }
        
        // 获取视频gravity参数
        val videoGravity = detail.getVideoGravity()
        
        val image = imageBean
        // The detail's video URL is forwarded separately so the next screen can show a preview.
        val videoPreviewUrl = detail.videoUrl //for preview

        val intent = Intent(this, TranMakeActivity::class.java)
        intent.putExtra("params_image_bean", image)
        intent.putExtra("params_background_url", backgroundVideo)
        intent.putExtra("params_foreground_url", foregroundVideo)
        intent.putExtra("params_replace_image_path", imagePath)
        intent.putExtra("params_lottie_json", motionTrack)
        intent.putExtra("params_video_make", false)
        intent.putExtra("params_video_gravity",videoGravity)
        intent.putExtra("params_video_preview_url", videoPreviewUrl)
        startActivity(intent)
    }

    /**
     * Picks the id to check from videoDetail when present. It always passes isAnim false, so the
     * icon switches without animation.
     */
    fun refreshCollectionState() {

        val isSaved = if(videoDetail == null) {
            imageViewModel.isImageSaved(imageBean.id.toString())
        }else {
            imageViewModel.isImageSaved(videoDetail?.id.toString())
        }
        if(isSaved){
            updateCollectionIcon(true,false)
        }else {
            updateCollectionIcon(false,false)
        }
    }

    /**
     * Records the state in the static icon's tag as "1" or "0". With isAnim, any running animation
     * is cancelled and the matching Lottie file is played in place of the static icon. The static
     * drawable is set beforehand, so it already shows the new state when the icon reappears at the
     * animation's end.
     */
    fun updateCollectionIcon(collectionSelect: Boolean, isAnim: Boolean) {
        if (collectionSelect) {
            binding.ivCollection.tag = "1"
        } else {
            binding.ivCollection.tag = "0"
        }
        if (isAnim) {
            binding.lavCollection.let {
                if(it.isAnimating){
                    it.cancelAnimation()
                }
                binding.lavCollection.setAnimation(if (collectionSelect) "collection_ok.json" else "collection_cancel_white.json")
                binding.lavCollection.show()
                binding.ivCollection.hide()
                binding.ivCollection.setImageDrawable(ContextCompat.getDrawable(this, if (collectionSelect) R.mipmap.collection_select  else R.mipmap.collection_white ))
                binding.lavCollection.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Removes this one-shot listener so repeated taps do not stack up end
                        // handlers.
                        binding.lavCollection.removeAllAnimatorListeners()
                        binding.ivCollection.show()
                        binding.lavCollection.hide()
                    }
                })
                binding.lavCollection.playAnimation()
            }
        } else {
            binding.ivCollection.setImageDrawable(ContextCompat.getDrawable(this, if (collectionSelect)  R.mipmap.collection_select else R.mipmap.collection_white))
        }

    }

    /**
     * Reports and picks with index 0. cacheType 2 matches neither cache branch, so every camera
     * photo goes through segmentation.
     */
    override fun onCamera() {
        val path = "tran"

        EventReporter.reportPictureClick(path,0)
        UmengEventReporter.reportPictureClick(path,0)

        // A null path from the picker ends the callback without doing anything.
        pickImageWithIndex(0, binding.flContent.id) { path, _ ->
            path ?: return@pickImageWithIndex
            handleSelectedImage(path, 0, 2)
        }
    }

    /**
     * Same flow as onCamera, with index 1 for the gallery.
     */
    override fun onPicture() {
        val path = "tran"
        EventReporter.reportPictureClick(path,1)
        UmengEventReporter.reportPictureClick(path,1)
        pickImageWithIndex(1, binding.flContent.id) { path, _ ->
            path ?: return@pickImageWithIndex
            handleSelectedImage(path, 1, 2)
        }
    }

    // cacheType 0 looks up the resource cache, 1 the things cache, any other value skips the lookup
    fun handleSelectedImage(
        imagePath: String,
        photoType: Int,
        cacheType: Int,
    ) {
        // Returns the matched bean's faceMatting and cropTransparent as a pair. The pair holds two
        // nulls when no bean matches, and the function returns null for any cacheType other than 0
        // or 1.
        fun handleCacheImage(imagePath:String,cacheType: Int): Pair<String?, String?>? {
            return when(cacheType) {
                0->{
                    val bean = videoRepository.getResImageBean(imagePath)
                    bean?.faceMatting to bean?.cropTransparent
                }
                1->{
                    val bean = videoRepository.getFaceImageBean(imagePath)
                    bean?.faceMatting to bean?.cropTransparent
                }
                else->null
            }
        }

        val cache = handleCacheImage(imagePath = imagePath,cacheType = cacheType)
        // A non-empty faceMatting counts as a cache hit, and its cropTransparent path is sent on.
        // If that path is null, the method returns without any action or toast.
        if(!TextUtils.isEmpty(cache?.first)){
            cache?.second?.let { startMakeActivity(it) }
            return
        }else{
            // Only an existing file is copied into the select-copy directory under a
            // millisecond-timestamp prefix, for example "<millis>-face.jpg". Any exception during
            // the copy yields null.
            val file = File(imagePath).takeIf { it.exists() }
            val newPath = file?.let {
                try {
                    val copyDir = AppUtils.getSelectCopyDir(this)
                    val newPath = "${System.currentTimeMillis()}-${it.name}"
                    val target = File(copyDir, newPath)
                    it.copyTo(target, true)
                }catch (e: Exception) {
                    null
                }
            }

            // Joins the copied file's name to the check-things directory to form the originPath
            // extra; this code does not write a file there. A missing source or a failed copy ends
            // in the photo_select_error toast.
            newPath?.let { target ->
                val copyTargetPath = AppUtils.getCheckThingsDir(CylaDorApp.getInstance())
                File(copyTargetPath,target.name).path
            }?.let { target ->
                val outputBean = DorleBexBean()
                val imageBean = imageBean
                val funcFrom = funcFrom

                val intent = Intent(this, SegMakeActivity::class.java)
                intent.putExtra("path", imagePath)
                intent.putExtra("data", outputBean)
                intent.putExtra("bean", imageBean)
                intent.putExtra("code", 100005)
                intent.putExtra("originPath", target)
                intent.putExtra("photo_type", photoType)
                intent.putExtra("save", true)
                intent.putExtra("is_only_cut_face", false)
                intent.putExtra("is_face_first", true)
                intent.putExtra("params:from_func", funcFrom)
                // 100005 is also sent as the "code" extra, and onActivityResult matches on it.
                startActivityForResult(intent, 100005)
            } ?: showToast(this,R.string.photo_select_error)
        }

    }

    /**
     * Ignores every result that is not RESULT_OK. For request 100005 it reads the first element of
     * the "path_and_type" pair as the image path for startMakeActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            100005 -> {
                data?: return
                val result = data.getSerializableExtra("path_and_type") as Pair<String, Int>
                startMakeActivity(result.first)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any listener or adapter touches the bound views.
        setContentView(binding.root)
        SystemUtils.initStatusBar(this)

        val func = funcFrom + ""
        EventReporter.reportMemberShow(func)

        //加载收藏选中的状态
        refreshCollectionState()
        binding.clCollection.setOnClickListener(CollectClickListener(binding.clCollection,300L, this))

        // The flag is cleared at once, so the guide stub is inflated only on the first visit. Its
        // Lottie view and touch listener get this activity and the inflated view.
        if (AppPrefs.isVideoFirst) {
            AppPrefs.isVideoFirst = false
            binding.viewSub.inflate().apply {
                lottieView = findViewById(R.id.lottie)
                lottieView?.setAnimation("video_preview.json")
                lottieView?.addAnimatorListener(AnimationEndListener(this@TranPreviewActivity, this))

                setOnTouchListener(TouchActionListener(this@TranPreviewActivity, this))
            }
        }

        // The first access to adapter builds it lazily from imageListViewModel.faceImages.
        binding.rvFaceList.adapter = adapter
        binding.rvFaceList.addItemDecoration(OffsetDecoration(R.dimen.dp_4, 0))

        val imageView = binding.ivPreview
        val coverImage = imageBean.coverImage
        ImageLoader.loadImage(coverImage, ImageLoader.with(this).load(coverImage).apply(RequestOptions()), imageView)
        // The face list group stays hidden until onResume loads a non-empty list.
        binding.group.hide()

        binding.ivAdd.setOnClickListener(BackgroundClickListener(binding.ivAdd,300L, this))
        binding.btnMaking.setOnClickListener(TextClickListener(binding.btnMaking,300L, this))
        // Runs in lifecycleScope, so the load is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            createLocalVideoFile()
        }
    }
    // Loads the template's video detail and puts the video pager over the cover.
    private suspend fun createLocalVideoFile(){
        PreviewVideoLoader(this).load()
    }

    val imageListViewModel by viewModels<ImageListViewModel>()


    override fun onDestroy() {
        // Detaches guide listeners before teardown; a null lottieView means the guide was never
        // shown.
        lottieView?.removeAllAnimatorListeners()
        super.onDestroy()
    }

    /**
     * The adapter wraps the view model's list directly, so notifyDataSetChanged in onResume shows
     * whatever loadFaceImages stored there.
     */
    private val adapterLazy = lazy {
        FaceImageAdapter(imageListViewModel.faceImages).apply {
            onItemClick = SelectPreviewImageLambda(this@TranPreviewActivity, this)
            onItemLongClick = PreviewItemClickLambda(this@TranPreviewActivity, this)
        }
    }
    private val adapter by adapterLazy

    /**
     * Runs at priority 1 and cancels delivery, so lower-priority subscribers never receive the
     * event. It only stores the request, and onResume acts on it.
     */
    @Subscribe(priority = 1)
    fun onReselectPicEvent(event: ReselectPicEvent) {
        EventBus.getDefault().cancelEventDelivery(event)
        hasPendingReselect = true
        reselectType = event.type
    }

    private var hasPendingReselect: Boolean = false
    private var reselectType: Int = 0
    /**
     * Cleared before it runs, so it runs at most once. It is dropped without running when
     * AppUtils.isFeatureEnabled() is false.
     */
    var pendingRunnable: Runnable? = null

    override fun onResume() {
        super.onResume()
        pendingRunnable?.let { run ->
            pendingRunnable = null
            if (AppUtils.isFeatureEnabled()) {
                run.run()
            }
        }
        // Each resume reloads the face images and observes the result with this activity's
        // lifecycle. The group is shown and the list refreshed only on a successful, non-empty
        // result.
        liveData { loadFaceImages(imageListViewModel, this@TranPreviewActivity, true) }.observe(this) { result ->
            if (result.isSuccess("")) {
                val list = result.getOrNull()
                if (!list.isNullOrEmpty()) {
                    binding.group.show()
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // A stored reselectType of 0 opens the camera; any other value opens the gallery.
        if (hasPendingReselect) {
            hasPendingReselect = false
            when (reselectType) {
                0 -> {
                    onCamera()
                }
                else -> {
                    onPicture()
                }
            }
        }
    }

    companion object{
        /**
         * Supplies the "fromType", "image" and "params:from_func" extras that the lazy properties
         * above read.
         */
        @JvmStatic
        fun startActivity2(fromType: Int, imageBean: ImageBean, activity: Activity, funcFrom: String){
            val intent = Intent(activity,TranPreviewActivity::class.java)
            intent.putExtra("fromType",fromType)
            intent.putExtra("image",imageBean)
            intent.putExtra("params:from_func",funcFrom)
            activity.startActivity(intent)
        }
    }
}
