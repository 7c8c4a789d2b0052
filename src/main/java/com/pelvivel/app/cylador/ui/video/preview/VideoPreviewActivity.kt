/*
 * Shows one video template's detail, a horizontal strip of face images and a collection toggle,
 * then sends a chosen photo on to making or detection. onCreate wires the views and starts loading
 * the detail through FaceSelectViewModel. onResume reloads the face images and builds the list
 * adapter when that succeeds. The view model's faceImages list is shared and changed in place by
 * the adapter, the click handlers and the 10000 result branch. Photos from the camera or gallery
 * reach navigateToNextStep, which does nothing until videoDetail has been loaded.
 */
package com.pelvivel.app.cylador.ui.video.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.exception.FaceListEmptyException
import com.pelvivel.app.cylador.ui.video.detect.VideoDetectActivity
import com.pelvivel.app.cylador.ui.video.make.VideoMakeActivity
import com.pelvivel.app.cylador.widget.OffsetDecoration

import app.ui.preview.CoverImageLoader
import app.ui.preview.FaceSelectViewModel
import app.ui.preview.LottieAnimationEndListener
import app.ui.preview.VideoDetailResultHandler
import app.ui.preview.VideoPreviewActionClickListener
import app.ui.preview.VideoPreviewClickListener
import app.ui.preview.VideoPreviewFaceClickListener
import app.face.FaceImageAdapter
import app.file.SystemUtils
import app.prefs.AppPrefs
import app.binding.ActivityVideoPreviewBinding
import app.ui.base.ImagePickerFragment
import app.home2.ImageViewModel
import app.media.deal.TouchActionListener
import app.dialog2.DeleteAvatarDialog
import app.util2.hide
import app.util2.show
import app.util2.showToast
import analytics.EventReporter
import analytics.UmengEventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import route.PageRoute

@PageRoute
class VideoPreviewActivity : ImagePickerFragment() {


    /**
     * Read from the "fromType" extra written by start, and 0 when the extra is absent.
     */
    val fromType by lazy { intent.getIntExtra("fromType", 0) }

    companion object {

        /**
         * An empty face list hides the list group instead of showing a toast. Other errors toast
         * their message, and a null throwable or null message shows nothing.
         */
        fun VideoPreviewActivity.handleLoadError(it: Throwable?) {
            when (it) {
                is FaceListEmptyException -> {
                    binding.group.hide()
                }

                else -> {
                    it?.message?.let { msg ->
                        showToast(msg)
                    }
                }
            }
        }

        /**
         * The extra keys written here must match the ones read back by fromType and imageBean.
         */
        fun start(type: Int, image: ImageBean, tagId: Long, activity: Activity) {
            val intent = Intent(activity, VideoPreviewActivity::class.java).apply {
                putExtra("fromType", type)
                putExtra("data", image)
                putExtra("tagId", tagId)
            }
            activity.startActivity(intent)
        }
    }

    val collectionViewModel: ImageViewModel by viewModels()

    val imageBean by lazy {
        // The value is asserted non-null, so starting the screen without a "data" ImageBean fails
        // on first access, which happens in onCreate.
        intent.getParcelableExtra<ImageBean>("data")!!
    }

    val previewViewModel by viewModels<FaceSelectViewModel>()

    val binding by lazy {
        ActivityVideoPreviewBinding.inflate(layoutInflater)
    }

    override fun onCamera() {
        EventReporter.reportPictureClick("video_make", 0)
        UmengEventReporter.reportPictureClick("video_make", 0)
        // Index 0 means camera and 1 means gallery, and the same number is passed on as photoType.
        // A null path is ignored.
        pickImageWithIndex(0, binding.flContent.id) { path, _ ->
            path?.let {
                navigateToNextStep(it, 0)
            }
        }
    }

    override fun onPicture() {
        EventReporter.reportPictureClick("video_make", 1)
        UmengEventReporter.reportPictureClick("video_make", 1)
        pickImageWithIndex(1, binding.flContent.id) { path, _ ->
            path?.let {
                navigateToNextStep(it, 1)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10000 with RESULT_OK is acted on, and every other result is dropped.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                10000 -> {
                    removeImageSelector()
                    // Both the intent and its "path" extra are asserted non-null here.
                    val path = data!!.getStringExtra("path")!!
                    previewViewModel.prependImage(path)
                    // An existing adapter already wraps the shared list that now holds the
                    // prepended path, so a full refresh is enough. Without an adapter the list was
                    // never shown, for example after an empty-list error, so the group is revealed
                    // and the adapter is built.
                    if (binding.rvFaceList.adapter != null) {
                        binding.rvFaceList.adapter?.notifyDataSetChanged()
                    } else {
                        binding.group.show()
                        showFaceList()
                    }
                }

                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemUtils.initStatusBar(this)
        // When videoDetail is still null, the id expression turns into the string "null" and is
        // used as the lookup key.
        refreshCollectionState()
        binding.clCollection.setOnClickListener(VideoPreviewClickListener(binding.clCollection, 300L, this))
        // The flag is cleared before the guide is inflated, so the Lottie guide overlay appears
        // only on the first visit. Its listeners handle ending the animation and touches on the
        // overlay.
        if (AppPrefs.isVideoFirst) {
            AppPrefs.isVideoFirst = false
            val view = binding.viewSub.inflate()
            val lottie = view.findViewById<LottieAnimationView>(R.id.lottie)!!
            lottie.setAnimation("video_preview.json")
            lottie.addAnimatorListener(LottieAnimationEndListener(lottie, view))
            view.setOnTouchListener(TouchActionListener(lottie, view))
        }
        binding.rvFaceList.layoutManager = LinearLayoutManager(this@VideoPreviewActivity, RecyclerView.HORIZONTAL, false)
        // Kept hidden until face images load successfully.
        binding.group.hide()
        binding.rvFaceList.addItemDecoration(OffsetDecoration(R.dimen.dp_4, 0))
        binding.btnMaking.setOnClickListener(VideoPreviewFaceClickListener(binding.btnMaking, 300L, this))
        // Loads the cover on the IO dispatcher within lifecycleScope, so the work is cancelled
        // when the lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.IO) { CoverImageLoader(this@VideoPreviewActivity).load(this) }

        // The image id is asserted non-null and converted to Long, and the resulting detail is
        // handled by VideoDetailResultHandler.
        previewViewModel.loadDetail(imageBean.id!!.toLong(), imageBean.functionType)
            .observe(this, Observer(VideoDetailResultHandler(this)))

        binding.ivAdd.setOnClickListener(VideoPreviewActionClickListener(binding.ivAdd, 300L, this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so faces added while the screen was away appear. Each success
        // replaces the adapter with a new one.
        previewViewModel.loadFaceImages(this).observe(this) {
            if (it.isFailure) {
                handleLoadError(it.exceptionOrNull())
            } else {
                binding.group.show()
                showFaceList()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showFaceList() {
        // The adapter receives the view model's list itself, not a copy made here, so removals and
        // prepends change what it shows.
        binding.rvFaceList.adapter = FaceImageAdapter(previewViewModel.faceImages).apply {
            // A long press makes that item the only selected one. Long-pressing index 2 of four
            // items gives select values false, false, true, false.
            onItemLongClick = { _, position ->
                previewViewModel.faceImages.forEachIndexed { index, item ->
                    item.select = position == index
                }
                binding.rvFaceList.adapter?.notifyDataSetChanged()
            }
            // A tap asks to confirm deletion. On confirm, the index captured at tap time is
            // removed, cleaned up and re-selected through ensureSelection, and the adapter is told
            // only that one row went away.
            onItemClick = { _, position ->
                // 整个数据集
                val faceImages = previewViewModel.faceImages
                val index = position
                val item = faceImages[index]

                val dialog = DeleteAvatarDialog(this@VideoPreviewActivity, item.imageUrl)
                dialog.onConfirm = {
                    val removed = faceImages.removeAt(index)
                    previewViewModel.cleanupImage(removed)
                    previewViewModel.ensureSelection()
                    binding.rvFaceList.adapter?.notifyItemRemoved(index)
                }
                dialog.show()
            }
        }
    }

    /**
     * A non-empty face-fusion result for the path skips detection and opens VideoMakeActivity with
     * that target. Otherwise VideoDetectActivity receives the raw path.
     */
    fun navigateToNextStep(path: String, photoType: Int) {
        val target = previewViewModel.lookupFaceFusion(path)
        val videoDetail = previewViewModel.videoDetail
        if (videoDetail != null) {
            if (!target.isNullOrEmpty()) {
                val videoUrl = videoDetail.videoUrl
                val level = videoDetail.level
                val id = videoDetail.id.toString()
                // describe is asserted non-null, so a detail without it fails here.
                val describe = videoDetail.describe!!
                val make = Intent(this, VideoMakeActivity::class.java)
                make.putExtra("param:extra:target", target)
                make.putExtra("param:extra:video", videoUrl)
                make.putExtra("param:extra:params", describe)
                make.putExtra("param:extra:level", level)
                make.putExtra("param:extra:source:id", id)
                startActivity(make)
            } else {
                val videoKey = "video"
                val from = "video_make"
                val make = Intent(this, VideoDetectActivity::class.java)
                make.putExtra("param:extra:path", path)
                make.putExtra(videoKey, videoDetail)
                make.putExtra("photo_type", photoType)
                make.putExtra("material_type", from)
                // The explicit cast picks the Parcelable overload of putExtra for the null value.
                make.putExtra("ai_photo", null as Parcelable?)
                startActivity(make)
            }
        }
    }

    fun refreshCollectionState() {
        // Only the initial icon is set here, without animation.
        val result = collectionViewModel.isImageSaved(previewViewModel.videoDetail?.id.toString())
        if (result) {
            updateCollectionIcon(true, false)
        } else {
            updateCollectionIcon(selectState = false, showAnimation = false)
        }
    }

    /**
     * The tag "1" or "0" records the current state on the view. showAnimation defaults to true, so
     * callers that omit it get the Lottie transition.
     */
    fun updateCollectionIcon(selectState: Boolean, showAnimation: Boolean = true) {
        if (selectState) {
            binding.ivCollection.tag = "1"
        } else {
            binding.ivCollection.tag = "0"
        }
        val iconOk = R.mipmap.collection_select
        if (showAnimation) {
            // A running animation is cancelled before its asset is swapped.
            if (binding.lavCollection.isAnimating) {
                binding.lavCollection.cancelAnimation()
            }
            binding.lavCollection.setAnimation(
                if (selectState) "collection_ok.json"
                else "collection_cancel_white.json"
            )
            binding.lavCollection.show()
            binding.ivCollection.hide()
            // The final icon is set while the icon is hidden, so it is already correct when the
            // animation end shows it again.
            binding.ivCollection.setImageDrawable(ContextCompat.getDrawable(this, if (selectState) iconOk else R.mipmap.collection_white))
            binding.lavCollection.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The listener removes itself at the end, so repeated toggles don't pile up
                    // listeners that would each run on later animations.
                    binding.lavCollection.removeAllAnimatorListeners()
                    binding.ivCollection.show()
                    binding.lavCollection.hide()
                }
            })
            binding.lavCollection.playAnimation()
        } else {
            binding.ivCollection.setImageDrawable(ContextCompat.getDrawable(this, if (selectState) iconOk else R.mipmap.collection_white))
        }
    }
}
