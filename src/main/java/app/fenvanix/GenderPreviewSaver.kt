package app.fenvanix

import app.util2.AppUtils
import androidx.core.graphics.drawable.toBitmap
import app.util2.saveJpegToDir
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity

/**
 * Any exception here, including a missing drawable, is swallowed, so the caller never sees a
 * failure.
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
        DB.getInstance().thingsDao().insert(workerBean)

        VideoManagerActivity.start(
            requireActivity(),
            workerBean,
            false,
            "modify_gender",
            ""
        )
    } catch (e: Exception) {
        // a failed save is ignored
    }
}
