/*
 * Saves the edit view's current full bitmap twice: as a whole PNG in the image edit directory, and
 * as a content-cropped PNG in a directory chosen by sticker type. It then stores a new database
 * bean that points to both files. onClick applies the guards and shows a progress dialog, then
 * hands the file and database work to a liveData coroutine block. That block starts once it is
 * observed with the activity as lifecycle owner. The observer fires on the emitted path, closes
 * the dialog and shows a toast.
 */
package g6

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.liveData
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.data.bean.ThingsBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.personedit.PersonPartitionEditActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import app.util2.AppUtils
import app.util2.cropToContent
import app.util2.lastClickTime
import app.util2.showToast
import java.io.File
import java.io.FileOutputStream

/**
 * Click handler that saves the edited image of PersonPartitionEditActivity. The full
 * image goes to the saved image folder, the cropped one to the person or things folder
 * (by sticker type), and the stored bean of the original image is updated with both paths.
 */
class ExportClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: PersonPartitionEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // A click counts only if more than interval ms have passed since the last one recorded on
        // view. With interval 500 and a last click at 1000, a click at 1400 is dropped and one at
        // 1501 passes. Checkable views always pass.
        if (currentTimeMillis - view.lastClickTime > interval || view is Checkable) {
            // The time is recorded before the save starts, so repeated taps while the save runs
            // are dropped as well.
            view.lastClickTime = currentTimeMillis
            if (!activity.mBinding.drawZoomImageView.hasImage()) {
                activity.showToast(activity.getString(R.string.saved_image_error))
                return
            }
            ProgressDialogFragment.ProgressDialogManager.showProgress(activity.supportFragmentManager)
            val originalPath = activity.originalPath ?: return
            val context: Context = activity
            val url = AppUtils.getImageEditDir(context)
            // The bitmap and sticker type are captured once here, on the click, and the coroutine
            // below works from these captured values.
            val bitmap = activity.mBinding.drawZoomImageView.fullBitmap
            val type = activity.stickerType
            liveData {
                // Each name is the current millisecond time, so a later save does not reuse an
                // earlier file name.
                val resultFile = File(url, "${System.currentTimeMillis()}.png")
                val resultBitmap = Bitmap.createBitmap(bitmap)
                FileOutputStream(resultFile).use {
                    // PNG keeps the alpha channel; for this lossless format the quality argument
                    // of 100 has no effect.
                    resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                // The pixel memory is released as soon as the file is written, before the second
                // bitmap is made.
                resultBitmap.recycle()

                val cropBitmap = Bitmap.createBitmap(bitmap).cropToContent()!!
                // Type 0 selects the transparent crop directory and, further down, the resource
                // table; any other value selects the things directory and table.
                val cropDir = if (type == 0) AppUtils.getTransparentCropDir(context) else AppUtils.getTransparentCropThingsDir(context)
                val cropFile = File(cropDir, "${System.currentTimeMillis()}.png")
                FileOutputStream(cropFile).use {
                    cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                cropBitmap.recycle()

                // The stored bean is looked up by the original image path. If none is found, or
                // for type 0 its sourcePath is null, no row is written, but both PNG files stay on
                // disk.
                if (type == 0) {
                    val bean = DB.getInstance().resourceDao().findBySourcePath(originalPath)
                    val sourcePath = bean?.sourcePath
                    val newBean = if (bean != null && sourcePath != null) {
                        // This keeps sourcePath and compressOriginalMatt from the stored bean and
                        // sets the matting (faceMatting) and the crop (cropTransparent) to the new files.
                        ResourceBean(
                            sourcePath = sourcePath,
                            faceMatting = resultFile.path,
                            compressOriginalMatt = bean.compressOriginalMatt,
                            cropTransparent = cropFile.path
                        )
                    } else {
                        null
                    }
                    if (newBean != null) {
                        DB.getInstance().resourceDao().insert(newBean)
                    }
                } else {
                    val bean = DB.getInstance().thingsDao().findByThingsPath(originalPath)
                    val newBean = if (bean != null) {
                        // thingsPath is taken from the found bean, which was matched by
                        // originalPath, and compressOriginalMatt is carried over unchanged.
                        ThingsBean(
                            thingsPath = bean.thingsPath,
                            faceMatting = resultFile.path,
                            compressOriginalMatt = bean.compressOriginalMatt,
                            cropTransparent = cropFile.path
                        )
                    } else {
                        null
                    }
                    if (newBean != null) {
                        DB.getInstance().thingsDao().insert(newBean)
                    }
                }
                // The emitted value only triggers the observer, which ignores the path itself.
                emit(resultFile.path)
            }.observe(activity) {
                // Runs on the main thread once the work above has finished and the activity is at
                // least started.
                ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
                activity.showToast(activity.getString(R.string.saved_image))
            }
        }
    }
}
