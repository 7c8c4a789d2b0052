/*
 * Builds a folder page fragment for the media editor and routes its clicks back into
 * MediaEditActivity. create() puts the folder and a first-page flag into the fragment's arguments,
 * then attaches a listener. That listener sends picked videos to the video editor and picked
 * images to the background. It also turns picker options into an image picker or a panel.
 */
package app.media.deal

import android.os.Bundle
import app.mediaedit.LocalMediaFolderFragment
import app.ui.base.ImagePickerFragment
import app.util2.hide
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder

class FolderFragmentCreator(
    private val folder: LocalMediaFolder,
    private val position: Int,
    private val activity: MediaEditActivity
) {

    /**
     * Nothing here suspends, and "is_first" is true only for position 0.
     */
    suspend fun create(): LocalMediaFolderFragment {
        val isFirst = position == 0
        val fragment = LocalMediaFolderFragment()
        val args = Bundle()
        args.putParcelable("local_media_folder", folder)
        args.putBoolean("is_first", isFirst)
        fragment.arguments = args
        fragment.folderItemClickListener = FolderSelectListener(activity)
        return fragment
    }

    private class FolderSelectListener(
        private val activity: MediaEditActivity
    ) : LocalMediaFolderFragment.OnFolderItemClickListener {

        override fun onTakePhotoClick() {
            MediaEditActivity.openMediaPicker(activity)
        }

        override fun onMediaSelected(localMedia: LocalMedia) {
            // Videos are checked and sent to the video editor, and anything else falls through to
            // the background image handling below.
            if (PictureMimeType.isHasVideo(localMedia.mimeType)) {
                // Videos must last between 3 s and 3 min.
                if (localMedia.duration < 3000L || localMedia.duration > 180000L) {
                    // For example, a 2500 ms or 200000 ms clip stops here with a toast, while 3000
                    // ms passes.
                    showToast(activity, R.string.video_not_satisfy)
                    return
                }
                // Opens the video editor for the one chosen path with request code 1010.
                VideoEditActivity.startForResult(
                    arrayOf(localMedia.realPath), 1010, activity, MediaEditActivity.fromFunc(activity)
                )
                return
            }

            // The background sound controls are hidden before either image branch runs.
            activity.binding.tvBgSoundControl.hide()
            activity.binding.ivBackgroundSound.hide()
            // This asset path marks the take-photo tile, so it opens the media picker instead of
            // becoming the background.
            if ("file:///android_asset/no_net_img/diy_bg_take_photo.png" == localMedia.path) {
                MediaEditActivity.openMediaPicker(activity)
            } else {
                MediaEditActivity.applyBackgroundPath(activity, localMedia.path)
            }
        }

        override fun onPickerOptionSelected(type: Int) {
            // Type 0 opens the image picker in the fragment container and hides the sound
            // controls, type 1 opens the panel with code 1010, and other values do nothing.
            when (type) {
                0 -> {
                    ImagePickerFragment.pickImageWithIndex(
                        activity, 1, activity.viewBinding().flFragmentContainer.id, false, false, false, true, 0, null,
                        ActivityStringAction(activity)
                    )
                    activity.binding.tvBgSoundControl.hide()
                    activity.binding.ivBackgroundSound.hide()
                }
                1 -> {
                    MediaEditActivity.openPanelFragment(activity, 1010)
                }
            }
        }
    }
}
