package app.fenvanix

import android.widget.Toast
import app.util2.AppUtils
import androidx.core.graphics.drawable.toBitmap
import app.util2.saveJpegToDir
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import kotlin.coroutines.cancellation.CancellationException

/**
 * Any exception here, including a missing drawable, is reported to the user with a short
 * message; cancellation is passed on to the caller.
 */
suspend fun ModifyGenderFragment.save() {
    try {
        val currentImage = mBinding.coverImage.drawable
        val bitmap = currentImage.toBitmap()

        val previewFile = bitmap.saveJpegToDir(AppUtils.getAttrEditDir(requireContext()))
        val outPath = previewFile.absolutePath
        val workerBean = WorkerBean(outPath, System.currentTimeMillis(), 2, 2)
        // The record is inserted before the activity opens, so it already exists when the activity
        // receives it.
        DB.getInstance().workerDao().insert(workerBean)

        VideoManagerActivity.start(
            requireActivity(),
            workerBean,
            false,
            "modify_gender",
            ""
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // a failed save is reported to the user
        context?.let { Toast.makeText(it, "Save failed", Toast.LENGTH_SHORT).show() }
    }
}
