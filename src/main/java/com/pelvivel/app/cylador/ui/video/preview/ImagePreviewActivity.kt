/*
 * Shows a preview of the image passed in by start(), lets the user toggle its collected state, and
 * manages a horizontal list of face images held by FaceSelectViewModel. onCreate reads the extras
 * lazily and closes the screen when no image arrived. onResume loads the faces and builds the list
 * adapter. A picked gallery or camera photo goes through openMakeOrDetect, which opens either
 * VideoMakeActivity or VideoDetectActivity. The adapter callbacks and the 1002 result handler all
 * change the same faceImages list in the view model and then refresh the adapter.
 */
package com.pelvivel.app.cylador.ui.video.preview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventReporter
import analytics.UmengEventReporter
import app.ui.base.ImagePickerFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.exception.FaceListEmptyException
import com.pelvivel.app.cylador.ui.video.detect.VideoDetectActivity
import com.pelvivel.app.cylador.ui.video.make.VideoMakeActivity
import com.pelvivel.app.cylador.widget.OffsetDecoration
import app.prefs.AppPrefs
import app.prefs.AppRequestManager
import app.binding.ActivityImagePreviewBinding
import app.dialog2.DeleteAvatarDialog
import app.face.FaceImageAdapter
import app.home2.ImageViewModel
import app.ui.preview.FaceSelectViewModel
import app.ui.preview.ImagePreviewClickListener
import app.ui.preview.ImagePreviewFaceClickListener
import app.ui.preview.ImagePreviewSelectClickListener
import route.PageRoute
import app.file.initStatusBar
import app.util2.hide
import app.util2.show
import app.util2.showToast

@PageRoute
class ImagePreviewActivity : ImagePickerFragment() {

    companion object {
        @JvmStatic
        fun start(fromType: Int, image: ImageBean, tagId: Long, activity: Activity) {
            // The extra keys written here have to match the ones read by the lazy properties
            // below, or those properties will find no value.
            val intent = Intent(activity, ImagePreviewActivity::class.java)
            intent.putExtra("fromType", fromType)
            intent.putExtra("data", image)
            intent.putExtra("tagId", tagId)
            activity.startActivity(intent)
        }
    }

    /**
     * Null when the "data" extra is missing, and onCreate then finishes before anything
     * dereferences it.
     */
    val imageBean by lazy {
        intent.getParcelableExtra<ImageBean>("data")
    }

    /**
     * Falls back to 0 when the caller did not supply "fromType".
     */
    val fromType by lazy { intent.getIntExtra("fromType", 0) }

    val binding by lazy { ActivityImagePreviewBinding.inflate(layoutInflater) }

    val favoriteViewModel by viewModels<ImageViewModel>()

    val faceViewModel by viewModels<FaceSelectViewModel>()

    /**
     * Stores "1" or "0" in the view's tag to record the current state. setBounds is required
     * because setCompoundDrawables draws a drawable only when it already has bounds. Only the
     * uncollected icon is tinted white.
     */
    fun updateCollectionIcon(isCollected: Boolean) {
        if (isCollected) {
            binding.tvCollection.tag = "1"
            val drawable = ContextCompat.getDrawable(this, R.mipmap.collection_select)!!
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.tvCollection.setCompoundDrawables(null, drawable, null, null)
        } else {
            binding.tvCollection.tag = "0"
            val drawable = ContextCompat.getDrawable(this, R.mipmap.collection_black)!!
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            drawable.setTint(ContextCompat.getColor(this, R.color.white))
            binding.tvCollection.setCompoundDrawables(null, drawable, null, null)
        }
    }


    /**
     * The 1 given here to pickImageWithIndex is the same value later passed on as photo_type. The camera
     * path uses 0.
     */
    override fun onPicture() {
        EventReporter.reportPictureClick("image_make", 1)
        UmengEventReporter.reportPictureClick("image_make", 1)
        pickImageWithIndex(
            1,
            binding.flContent.id
        ) { path, _ ->
            path?.let {
                // A null path means no image came back, so nothing is opened.
                openMakeOrDetect(path, 1)
            }
        }

    }

    /**
     * Follows the same steps as onPicture, but uses index 0 for both the analytics event and the
     * later photo_type.
     */
    override fun onCamera() {
        EventReporter.reportPictureClick("image_make", 0)
        UmengEventReporter.reportPictureClick("image_make", 0)
        pickImageWithIndex(
            0, binding.flContent.id
        ) { path, _ ->
            path?.let {
                openMakeOrDetect(path, 0)
            }
        }
    }

    /**
     * Routes a picked photo to one of two screens. A non-empty result from lookupFaceFusion opens
     * VideoMakeActivity. Any other result opens VideoDetectActivity with the raw path.
     */
    fun openMakeOrDetect(path: String, type: Int) {

        val faceStr = faceViewModel.lookupFaceFusion(path)
        if (!TextUtils.isEmpty(faceStr)) {
            // The cover image is the template and the selected face is the target. Both the cover
            // and the selected image must be non-null, or the !! operators throw.
            val templateImage = imageBean!!.coverImage!!
            val targetImage = faceViewModel.getSelectedImage()!!.imageUrl
            val level = imageBean!!.level
            val sourceId = imageBean?.id.toString()
            val videoMakeIntent = Intent(this, VideoMakeActivity::class.java)
            videoMakeIntent.putExtra("param:extra:image:template", templateImage)
            videoMakeIntent.putExtra("param:extra:image:target", targetImage)
            videoMakeIntent.putExtra("param:extra:level", level)
            videoMakeIntent.putExtra("param:extra:source:id", sourceId)
            startActivity(videoMakeIntent)
            return
        }

        // When there is no fusion result, the detect screen gets the path together with the
        // photo_type from the caller: 1 for gallery, 0 for camera.
        val imageDetectIntent = Intent(this, VideoDetectActivity::class.java)
        imageDetectIntent.putExtra("param:extra:path", path)
        imageDetectIntent.putExtra("image", imageBean!!)
        imageDetectIntent.putExtra("photo_type", type)
        imageDetectIntent.putExtra("material_type", "image_make")
        startActivity(imageDetectIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initStatusBar()
        // The content view is set before this check, so finishing here only closes an empty
        // screen.
        if (imageBean == null) {
            finish()
            return
        }

        // Throws if the bean has a null id.
        if (favoriteViewModel.isImageSaved(imageBean!!.id!!)) {
            updateCollectionIcon(true)
        } else {
            updateCollectionIcon(false)
        }

        val collectionView = binding.tvCollection
        collectionView.setOnClickListener(ImagePreviewClickListener(collectionView, 300L, this))

        AppPrefs.isVideoFirst

        // The face list stays hidden until a face load succeeds in onResume or a face is added
        // through result 1002.
        binding.rvFaceList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.group.hide()
        binding.rvFaceList.addItemDecoration(OffsetDecoration(R.dimen.dp_4, 0))

        val makingView = binding.btnMaking
        makingView.setOnClickListener(ImagePreviewFaceClickListener(makingView, 300L, this))

        (Glide.with(this) as AppRequestManager)
            .load(imageBean!!.coverImage)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.ivPreview)

        val addView = binding.ivAdd
        addView.setOnClickListener(ImagePreviewSelectClickListener(addView, 300L, this))

        EventReporter.reportPreviewShow(imageBean?.id, "image_make")
        UmengEventReporter.reportPreviewShow(imageBean?.id, "image_make")
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so each return to the foreground starts a new load and
        // attaches a new observer.
        faceViewModel.loadFaceImages(this).observe(this) { result ->
            result.onSuccess {
                binding.group.show()
                setupFaceList()
            }
            result.onFailure {
                // An empty face list just hides the group without a message. Other failures show a
                // toast, but only when they carry a message.
                if (it is FaceListEmptyException) {
                    binding.group.hide()
                } else {
                    it.message?.run {
                        this@ImagePreviewActivity.showToast(this)
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setupFaceList() {
        val faceImages = faceViewModel.faceImages
        binding.rvFaceList.adapter = FaceImageAdapter(faceImages).apply {
            // A long press makes exactly one face selected. For example, a long press at position
            // 1 of three faces leaves the flags as false, true, false.
            onItemLongClick = { _, position ->
                faceViewModel.faceImages.forEachIndexed { index, faceImage ->
                    faceImage.select = position == index
                }
                binding.rvFaceList.adapter?.notifyDataSetChanged()
            }
            // A tap asks for confirmation before deleting. If the deleted face was the selected
            // one and faces remain, the new first face becomes selected. For example, deleting the
            // selected A from [A, B, C] leaves B selected.
            onItemClick = { _, position ->
                val list = faceViewModel.faceImages
                val image = list[position]
                val dialog = DeleteAvatarDialog(this@ImagePreviewActivity, image.imageUrl)
                dialog.onConfirm = {
                    list.removeAt(position)
                    if (image.select && list.isNotEmpty()) {
                        list[0].select = true
                    }
                    binding.rvFaceList.adapter?.notifyDataSetChanged()
                }
                dialog.show()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            // The new face is added at the front of the list. If an adapter already exists it is
            // only refreshed; otherwise the group is shown and the adapter is built. The data
            // intent and its "path" extra must both be present, or the !! operators throw.
            1002 -> {
                removeImageSelector()
                val path = data!!.getStringExtra("path")!!
                faceViewModel.prependImage(path)
                val adapter = binding.rvFaceList.adapter
                if (adapter != null) {
                    adapter.notifyDataSetChanged()
                } else {
                    binding.group.show()
                    setupFaceList()
                }
            }
        }
    }

}
