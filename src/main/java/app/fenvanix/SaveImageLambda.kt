package app.fenvanix

import android.widget.Toast
import androidx.core.graphics.drawable.toBitmap
import app.util2.AppUtils
import app.util2.saveJpegToDir
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity

class SaveImageLambda(private val fragment: ModifyAgeFragment) {
    
    /**
     * Saves whatever the preview currently shows as a JPEG, stores a WorkerBean for it, then opens
     * the preview screen. Any failure along the way is reported to the user with a toast.
     */
    suspend fun invoke() {
        try {
            // 保存年龄编辑图片
            val bitmap = fragment.binding.previewImage.drawable.toBitmap()
            val context = fragment.requireContext()
            val outputDir = AppUtils.getAttrEditDir(context)
            val file = bitmap.saveJpegToDir(outputDir)

            val time = System.currentTimeMillis()
            val bean = WorkerBean(file.absolutePath, time, 2, 2)
            DB.getInstance().workerDao().insert(bean)
            VideoManagerActivity.start(
                fragment.requireActivity(),
                bean,
                false,
                "modify_age_${fragment.ageType}",
                ""
            )
        } catch (e: Exception) {
            // saving failed, tell the user
            fragment.context?.let {
                Toast.makeText(it, "Save failed", Toast.LENGTH_SHORT).show()
            }
        }
    }
    
}
