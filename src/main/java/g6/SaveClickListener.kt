/*
 * Finishes the edit screen with a result. When the edit view has an image, it writes the full
 * bitmap and a content-cropped copy through the view model's cacheCrop into the app's person_edit
 * external files directory. It then returns both paths, plus the original path, sticker count and
 * sticker type, as Intent extras with RESULT_OK. The writing runs in a liveData block observed
 * with the activity as owner, and the observer closes the progress dialog, sets the result and
 * finishes.
 */
package g6

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.liveData
import com.pelvivel.app.cylador.ui.personedit.PersonPartitionEditActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import app.util2.cropToContent
import app.util2.lastClickTime

/**
 * Click handler that finishes PersonPartitionEditActivity. Without an edited image it
 * just closes; otherwise it stores the edited and the cropped image and returns their
 * paths to the caller.
 */
class SaveClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: PersonPartitionEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // This uses the same debounce as the export handler: the click is dropped within interval
        // ms of the last one unless the view is Checkable.
        if (currentTimeMillis - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = currentTimeMillis
            if (!activity.mBinding.drawZoomImageView.hasImage()) {
                // With no image the activity finishes without setResult here, so the caller gets
                // any earlier result, or cancelled by default.
                activity.finish()
                return
            }
            ProgressDialogFragment.ProgressDialogManager.showProgress(activity.supportFragmentManager)
            val viewModel = activity.viewModel
            val personEditPath = activity.getExternalFilesDir("person_edit")?.path!!
            val fullBitmap = activity.mBinding.drawZoomImageView.fullBitmap
            liveData {
                // isSource is false for the whole image and true for the crop; what the flag
                // changes is decided inside cacheCrop.
                val compoundFile = viewModel.cacheCrop(
                    personEditPath,
                    Bitmap.createBitmap(fullBitmap),
                    isSource = false
                )

                val sourceBitmap = Bitmap.createBitmap(fullBitmap)
                val cropFile = viewModel.cacheCrop(
                    personEditPath, sourceBitmap.cropToContent(), isSource = true
                )
                // The pair holds the full image first and the crop second, matching component1 as
                // result_path and component2 as crop_path.
                emit(compoundFile to cropFile)
            }.observe(activity) {
                ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
                // setResult has to come before finish, or the caller does not receive these
                // extras.
                activity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("result_path", it.component1())
                    putExtra("crop_path", it.component2())
                    putExtra(
                        "original_path", activity.originalPath
                    )
                    putExtra(
                        "sticker_nums", activity.stickerNums
                    )
                    putExtra(
                        "sticker_type", activity.stickerType
                    )
                })
                activity.finish()
            }
        }
    }
}
