package app.media.deal

import androidx.lifecycle.lifecycleScope
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.data.bean.IdInfoBean
import com.pelvivel.app.cylador.data.bean.SegmentVideo
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import app.idphoto.ObserverDispatcher
import kotlinx.coroutines.launch
import app.mediaedit.MediaEditPanelFragment
import picker.pick103
import storage.ModelManager
import java.io.File

class MediaEditListener(private val activity: MediaEditActivity) :
    MediaEditPanelFragment.MediaEditPanelListener {

    override fun onTakePhotoClick() {
        activity.pick103(
            0, activity.binding.mediaContainer.id,
            idInfo = IdInfoBean(type = 1),
            callback = MediaSelectHandler(activity, 10002)
        )
    }

    /**
     * Runs in the activity's lifecycleScope, so the work is cancelled when the activity is
     * destroyed. Source types other than 0 and 2 do nothing.
     */
    override fun onImageSelected(faceImage: FaceImage) {
        activity.lifecycleScope.launch {
            when (faceImage.sourceType) {
                // cropped image: load its matting result
                0 -> {
                    val data = activity.viewModel.loadFaceMatting(
                        activity,
                        faceImage.cropUrl
                    )
                    // The activity is the lifecycle owner, so updates arrive only while it is
                    // active and stop on destroy. Only a successful result adds a sticker.
                    data.observe(
                        activity,
                        ObserverDispatcher(
                            {
                                it
                                    .onSuccess { sticker ->
                                        activity.binding.stickerView.a(sticker)
                                    }
                            },
                            13
                        )
                    )
                }
                // segmented video: needs all its output files on disk
                2 -> {
                    val faceId = faceImage.id
                    val dir = File(ModelManager.getVideoSegmentDir(CylaDorApp.getInstance()))
                    val segmentVideo = SegmentVideo(dir, faceId)
                    // All three outputs must exist. If any is missing, the image is silently
                    // skipped.
                    if (segmentVideo.folder.exists() && segmentVideo.transparentMp4.exists() &&
                        segmentVideo.transparentWebp.exists()
                    ) {
                        // Without segment info there is nothing to build a sticker from, so
                        // nothing is added.
                        val segmentVideoInfo = segmentVideo.segmentVideoInfo
                            ?: return@launch
                        val data = activity.viewModel.buildStickerData(
                            activity.resources,
                            VideoExtData(
                                segmentVideoInfo.videoPath,
                                segmentVideoInfo.segmentPng,
                                segmentVideoInfo.times,
                                false
                            )
                        )
                        // buildStickerData may return null. The resolution button is refreshed
                        // only after a sticker was actually added.
                        if (data != null) {
                            activity.binding.stickerView.a(data)
                            activity.updateResolutionButton()
                        }
                    } else {
                        return@launch
                    }
                }
                else -> Unit
            }
        }
    }

    override fun onAddVideoClick() {
        activity.onStickerIndexChanged(1004)
    }

    override fun onAddPicturesClick() {
        activity.pick103(
            1, activity.binding.mediaContainer.id,
            callback = MediaListHandler(activity, 10002)
        )
    }

    override fun onCloseClick() {
        activity.resetEditState()
        activity.toggleTimelinePanel()
    }
}
