/*
 * Handles the uCrop result for ImageCropActivity. On success it stores the cropped image as a new
 * work record, opens the video manager screen for it and closes the crop screen. On failure it
 * shows a save-failure toast. The progress dialog is dismissed in both paths.
 */
package app.videopreview

import android.net.Uri
import com.yalantis.ucrop.callback.BitmapCropCallback
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.videopreview.ImageCropActivity
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment

class CropSaveCallback(
    private val activity: ImageCropActivity
) : BitmapCropCallback {

    override fun onBitmapCropped(
        resultUri: Uri,
        offsetX: Int,
        offsetY: Int,
        imageWidth: Int,
        imageHeight: Int
    ) {
        // The path is forced non-null, so a result URI without a path throws here, before the
        // dialog is dismissed.
        val resultPath = resultUri.path!!
        ProgressDialogFragment.ProgressDialogManager.dismissCurrent()

        // The sixth argument and the last three keep their defaults
        val bean = WorkerBean(
            resultPath,
            System.currentTimeMillis(),
            activity.workBean.type,
            activity.workBean.sourceLevel,
            activity.workBean.isShowMarker,
            cropOriginalPath = activity.workBean.path
        )
        // The record is inserted before the next screen starts, and bean.id is then passed to that
        // screen as a string.
        DB.getInstance().workerDao().insert(bean)
        VideoManagerActivity.start(
            activity,
            bean,
            false,
            "crop",
            bean.id.toString()
        )
        // Finishing after the launch removes the crop screen from the back stack.
        activity.finish()
    }

    override fun onCropFailure(t: Throwable) {
        ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
        val msg = activity.getString(R.string.save_fail)
        activity.showToast(msg)
    }
}
