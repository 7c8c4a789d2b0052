/*
 * Handles the media edit panel's callbacks for the edit activity. Each add action opens the image
 * selector in the fragment container. When a selection arrives, the selector is removed first and
 * the picks go to a handler. onImageSelected runs in the activity's lifecycle scope and turns the
 * chosen face image into a sticker on the sticker view by its source type.
 */
package app.media.deal

import androidx.lifecycle.lifecycleScope
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.data.bean.IdInfoBean
import com.pelvivel.app.cylador.data.bean.SegmentVideo
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import app.sticker.Sticker
import app.mediaedit.MediaEditPanelFragment
import app.dialog.ImageSelectFragment
import app.util2.AppUtils
import java.io.File

class MediaEditListener(private val activity: MediaEditActivity) :
    MediaEditPanelFragment.MediaEditPanelListener {

    /**
     * Opens a single-select selector with id info type 1; a copy of the chosen list goes to
     * MediaSelectHandler with request code 10002.
     */
    override fun onTakePhotoClick() {
        activity.showImageSelector(
            0, activity.viewBinding().flFragmentContainer.id,
            singleSelect = true,
            idInfo = IdInfoBean(type = 1)
        ) {
            (it as ImageSelectFragment).onSelectionChanged = { list, _ ->
                activity.removeImageSelector()
                MediaSelectHandler(activity, 10002)(ArrayList(list))
            }
        }
    }

    override fun onImageSelected(faceImage: FaceImage) {
        // The coroutine lives in the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed; source types other than 0 and 2 add nothing.
        activity.lifecycleScope.launch {
            when (faceImage.sourceType) {
                // cropped image: load its matting result
                0 -> {
                    val data = activity.editViewModel().loadImageSticker(
                        activity,
                        faceImage.cropUrl
                    )
                    // The observer is bound to the activity's lifecycle, and only a successful
                    // result adds a sticker; failures are silently ignored.
                    data.observe(
                        activity,
                        Observer { result: Result<Sticker> ->
                            result
                                .onSuccess { sticker ->
                                    activity.viewBinding().svDorleBex.addSticker(sticker)
                                }
                        }
                    )
                }
                // segmented video: needs all its output files on disk
                2 -> {
                    val faceId = faceImage.id
                    val dir = File(AppUtils.getVideoSegmentDir(CylaDorApp.getInstance()))
                    val segmentVideo = SegmentVideo(dir, faceId)
                    // The folder and both transparent outputs must all exist; if any is missing
                    // the coroutine ends without adding a sticker.
                    if (segmentVideo.folder.exists() && segmentVideo.transparentMp4.exists() &&
                        segmentVideo.transparentWebp.exists()
                    ) {
                        // An exception while reading the info, or a null info, also ends the
                        // coroutine with nothing added.
                        val segmentVideoInfo = runCatching { segmentVideo.getSegmentVideoInfo() }.getOrNull()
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
                        // buildStickerData can return null, and then neither the sticker is added
                        // nor the resolution button updated; the button is refreshed only after a
                        // sticker was added.
                        if (data != null) {
                            activity.viewBinding().svDorleBex.addSticker(data)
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
        // The picked videos are trimmed in VideoEditActivity and come back with request code 1004.
        activity.showImageSelector(2, activity.viewBinding().flFragmentContainer.id, showCamera = false) {
            (it as ImageSelectFragment).onImagesSelected = { paths ->
                activity.removeImageSelector()
                Size1ClickListener(1004, activity)(paths)
            }
        }
    }

    override fun onAddPicturesClick() {
        // Same flow as the photo action but with selector type 1, and the copied list goes to
        // MediaListHandler with request code 10002.
        activity.showImageSelector(1, activity.viewBinding().flFragmentContainer.id, singleSelect = true) {
            (it as ImageSelectFragment).onSelectionChanged = { list, _ ->
                activity.removeImageSelector()
                MediaListHandler(activity, 10002)(ArrayList(list))
            }
        }
    }

    /**
     * Closing the panel hides the user panel rather than finishing anything.
     */
    override fun onCloseClick() {
        activity.toggleUserPanel(false)
    }
}
