/*
 * Takes an image (first from the intent's path, later from the camera or gallery), shows it in the
 * face view and runs face detection through FaceCropViewModel while a loading dialog is up. With
 * one face found, or when a video extra is present, it moves straight on. Otherwise it shows a
 * horizontal list of faces to pick from. Both make paths fetch the selected file from the view
 * model, store its path on the resource record when an id is given, start VideoMakeActivity and
 * finish. detectDialog is shared state: showLoadingDialog assigns it, and dismissLoading reads it
 * only while the tagged fragment exists.
 */
package com.pelvivel.app.cylador.ui.video.detect

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.ImagePickerFragment
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.CalleRixBean
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.VideoDetail
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.video.make.VideoMakeActivity
import com.pelvivel.app.cylador.widget.OffsetDecoration
import app.binding.ActivityVideoDetectBinding
import app.dialog2.FaceNotDetectDialog
import app.dialog2.FaceNotDetectListener
import app.dialog2.SegDetectDialog
import event.CloseEventMessage
import app.exception.NoFaceException
import app.imageutil.ImageRotator
import app.dialog.VideoAdapter
import app.face.crop.ActivityNullCheckAction
import app.face.crop.ActivityNullGuardAction
import app.face.crop.DetectProgressAction
import app.face.crop.FaceCropViewModel
import app.face.crop.FaceSelectAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import route.PageRoute
import app.file.SystemUtils
import app.util2.invisible
import app.util2.show
import app.util2.showToast

@PageRoute
class VideoDetectActivity : ImagePickerFragment() {
    /**
     * The first image to load and detect, also handed to the loading dialog; an empty string when
     * the extra is missing.
     */
    val path by lazy { intent.getStringExtra("param:extra:path") ?: "" }
    /**
     * The extras below are read once, on first access, and are null or 0 when absent; image being
     * non-null selects the image-make path.
     */
    private val video by lazy { intent.getParcelableExtra<VideoDetail>("video") }
    private val image by lazy { intent.getParcelableExtra<ImageBean>("image") }
    val photoType by lazy { intent.getIntExtra("photo_type", 0) }
    val materialType by lazy { intent.getStringExtra("material_type") }
    val calleRix by lazy { intent.getParcelableExtra<CalleRixBean>("ai_photo") }

    val viewModel by viewModels<FaceCropViewModel>()
    val binding by lazy { ActivityVideoDetectBinding.inflate(layoutInflater, null, false) }
    /**
     * Assigned only in showLoadingDialog, which runs in onCreate before detection, so
     * dismissLoading never reads it unset.
     */
    lateinit var detectDialog: SegDetectDialog

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemUtils.initStatusBar(this, true)

        val uri = path.toUri()
        // With a calleRix extra the user cannot interact with the face view.
        if (calleRix != null) {
            binding.faceView.interactive = false
        }
        loadBitmap(uri)
        // The face list stays hidden until a detection returns more than one face and no video
        // extra is present.
        binding.detectGroup.invisible()
        binding.makingButton.setOnClickListener {
            // On both paths the id comes from the video extra, so it is null when there is no
            // video.
            if (image != null) {
                startImageMake(video?.id?.toString())
            } else {
                startVideoMake((video?.id?.toString()))
            }
        }

        // The dialog is shown before detection starts; every progress value the view model emits
        // is handed to DetectProgressAction.
        showLoadingDialog()
        detectFaces(uri)
        viewModel.progress.observe(this) {
            DetectProgressAction(this)(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Posts on every resume, not only the first, so subscribers get the close message each
        // time this screen returns to the foreground.
        EventBus.getDefault().post(CloseEventMessage())
    }

    override
    fun onCamera() {
        // Index 0 picks from the camera and 1 from the gallery; the picked string is parsed as a
        // Uri and runs the same load, dialog and detect steps as onCreate.
        pickImageWithIndex(0, binding.contentFrame.id) { picked, _ ->
            val uri = Uri.parse(picked)
            loadBitmap(uri)
            showLoadingDialog()
            detectFaces(uri)
        }
    }

    override
    fun onPicture() {
        pickImageWithIndex(1, binding.contentFrame.id) { picked, _ ->
            val uri = Uri.parse(picked)
            loadBitmap(uri)
            showLoadingDialog()
            detectFaces(uri)
        }
    }

    fun loadBitmap(uri: Uri) {
        // Decoding runs on the IO dispatcher, and the bitmap is set on the main dispatcher
        // afterwards.
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = try {
                val orientationStream = contentResolver.openInputStream(uri)
                val orientation = try {
                    ImageRotator.getOrientation(orientationStream)
                } finally {
                    orientationStream?.close()
                }
                // A second stream is opened because reading the orientation consumed the first
                // one.
                val decodeStream = contentResolver.openInputStream(uri)
                val decoded = try {
                    BitmapFactory.decodeStream(decodeStream)
                } finally {
                    decodeStream?.close()
                }
                // Any non-zero orientation is rotated; 0 means the decoded bitmap is used as is.
                if (orientation != 0) {
                    ImageRotator.rotateBitmap(decoded, orientation)
                } else {
                    decoded
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Fall back to reading the uri as a plain file path
                val localPath = uri.toString()
                val bitmap = BitmapFactory.decodeFile(localPath)
                val orientation = ImageRotator.getOrientation(this@VideoDetectActivity, localPath)
                if (orientation != 0) {
                    ImageRotator.rotateBitmap(bitmap, orientation)
                } else {
                    bitmap
                }
            }
            withContext(Dispatchers.Main) {
                binding.faceView.setSource(bitmap)
            }
        }
    }

    fun showLoadingDialog() {
        // Reusing a dialog found under the tag keeps a second pick, or a recreated activity, from
        // stacking two loading dialogs.
        val existing = supportFragmentManager.findFragmentByTag("tag_detect_loading")
        if (existing != null) {
            detectDialog = existing as SegDetectDialog
            return
        }
        val dialog = SegDetectDialog.newInstance(path)
        dialog.setShowListener(ActivityNullGuardAction(this))
        dialog.setDismissListener(ActivityNullCheckAction(this))
        detectDialog = dialog
        dialog.show(supportFragmentManager, "tag_detect_loading")
    }

    fun dismissLoading() {
        if (supportFragmentManager.findFragmentByTag("tag_detect_loading") != null) {
            detectDialog.dismiss()
        }
    }

    fun detectFaces(uri: Uri) {
        // Each call observes the new LiveData returned by loadFrom; a success holds a pair whose
        // first is the face list and whose second is passed on as the resource id.
        viewModel.loadFrom(this, uri).observe(this) {
            if (it.isFailure) {
                dismissLoading()
                val exception = it.exceptionOrNull()
                // Only a NoFaceException offers a retry through the media chooser; any other
                // failure shows its message, or a fixed fallback text when it has none.
                if (exception is NoFaceException) {
                    // materialType must be present in the intent here. The retry lets the user
                    // pick again with the camera or from the gallery.
                    val noFaceDialog = FaceNotDetectDialog.newInstance(materialType!!, photoType)
                    noFaceDialog.setListener(object : FaceNotDetectListener {
                        override fun onFinished() {
                            noFaceDialog.dismiss()
                            showMediaChooser()
                        }
                    })
                    noFaceDialog.setShowListener(ActivityNullGuardAction(this))
                    noFaceDialog.setDismissListener(ActivityNullCheckAction(this))
                    noFaceDialog.show(supportFragmentManager, "no_face")
                } else {
                    showToast(exception?.let { it.message ?: "错误" } ?: "错误")
                }
                return@observe
            }

            // Outlines face 0 before branching, so the first face is marked even when the list is
            // shown.
            highlightFace(0)
            dismissLoading()
            val info = it.getOrNull()!!
            // With exactly one face the selection step is skipped.
            if (info.first.size == 1) {
                if (image != null) {
                    startImageMake(info.second)
                } else {
                    startVideoMake(info.second)
                }
                return@observe
            }
            // With several faces and a video extra the selection list is also skipped.
            if (video != null) {
                startVideoMake(info.second)
            } else {
                binding.detectGroup.show()
                binding.faceList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                // The decoration is added only once, so detecting again does not widen the item
                // spacing.
                if (binding.faceList.itemDecorationCount == 0) {
                    binding.faceList.addItemDecoration(OffsetDecoration(R.dimen.dp_10, 0))
                }
                val faceAdapter = VideoAdapter(viewModel.faces)
                faceAdapter.onItemClick = FaceSelectAction(this, faceAdapter)
                binding.faceList.adapter = faceAdapter
            }
        }
    }

    internal fun highlightFace(index: Int) {
        // The index must be within viewModel.faces, or this throws.
        val face = viewModel.faces[index].face
        binding.faceView.setBoundingBox(face.boundingBox)
    }

    fun startVideoMake(id: String?) {
        // On failure a toast is shown and the activity stays open, so the user can try the making
        // button again.
        viewModel.loadSelectedFile(this).observe(this) {
            val file = it.getOrNull()
            if (file == null) {
                showToast("获取File失败")
            } else {
                if (id != null) {
                    // Writes the new file path to the resource row with this id; the other four
                    // fields are passed as null.
                    DB.getInstance().resourceDao().updateSource(id, file.path, null, null, null, null)
                }
                // Both branches assert that video is non-null, and the plain-video branch also
                // asserts that describe is non-null.
                if (calleRix != null) {
                    VideoMakeActivity.startWithImage(
                        file.path,
                        calleRix!!,
                        video!!.videoUrl,
                        video!!.level,
                        this,
                        video!!.id.toString()
                    )
                } else {
                    VideoMakeActivity.startWithVideo(
                        file.path,
                        video!!.videoUrl,
                        video!!.level,
                        this,
                        video!!.id.toString(),
                        video!!.describe!!
                    )
                }
                // Closes this screen so that going back from the make screen skips detection.
                finish()
            }
        }
    }

    fun startImageMake(id: String?) {
        viewModel.loadSelectedFile(this).observe(this) {
            val file = it.getOrNull()
            if (file == null) {
                showToast("获取File失败")
            } else {
                if (id != null) {
                    DB.getInstance().resourceDao().updateSource(id, file.path, null, null, null, null)
                }
                // Uses the image extra's cover image and level; coverImage must be non-null.
                VideoMakeActivity.startWithImages(
                    image!!.coverImage!!,
                    file.path,
                    image!!.level,
                    this,
                    image!!.id.toString()
                )
                finish()
            }
        }
    }

}
