/*
 * Segments one image, crops the result to its content and writes it as a PNG. It then records the
 * source, segmented, input and PNG paths in the things table and returns the same paths as a
 * ThingsBean. SegmentViewModel.startSaveSegment runs it on Dispatchers.IO; the job uses the view
 * model's segmenter and may write into its thingsCache.
 */
package app.crop2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.util2.cropToContent
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.ThingsBean
import com.pelvivel.app.cylador.data.db.DB
import java.io.File
import java.io.FileOutputStream

class SaveSegmentJob(
    private val vm: SegmentViewModel,
    private val file: File,
    private val saveTransparentToThings: Boolean,
    private val curPath: String,
    private val pos: Int
) {
    suspend fun run(): ThingsBean {
        val segmented = vm.segmenter.commonSegment(file)
        val bmp = BitmapFactory.decodeFile(segmented.path)
        val cutBmp = bmp.cropToContent()

        // The flag picks the output directory here and, further down, whether the database row is
        // updated or inserted; either way the file name is the current epoch milliseconds plus
        // ".png".
        val transCacheFile = if (saveTransparentToThings) {
            File(CylaDorApp.getInstance().getTransparentCropThingsDir(), System.currentTimeMillis().toString() + ".png")
        } else {
            File(CylaDorApp.getInstance().getCropCacheDir(), System.currentTimeMillis().toString() + ".png")
        }
        FileOutputStream(transCacheFile.path).use { fos ->
            cutBmp?.compress(Bitmap.CompressFormat.PNG, 100, fos)
        }

        // Keep a copy of the source image at the original path if it is not there yet
        val originPathFile = File(curPath)
        // File.copyTo defaults to overwrite = false and throws if the target exists, so this check
        // lets a repeated save reuse the earlier copy.
        if (!originPathFile.exists()) {
            file.copyTo(originPathFile)
        }

        if (saveTransparentToThings) {
            DB.getInstance().thingsDao().updateThings(originPathFile.path, null, segmented.path, file.path, transCacheFile.path)
        } else {
            DB.getInstance().thingsDao().insert(ThingsBean(originPathFile.path, "", segmented.path, file.path, transCacheFile.path))
        }

        // The returned bean always has "" in its second field, even in the update branch, where
        // the database call passes null there.
        val entity = ThingsBean(originPathFile.path, "", segmented.path, file.path, transCacheFile.path)
        // -1 means the result is not cached by position
        if (pos != -1) {
            vm.thingsCache[pos] = entity
        }
        return entity
    }
}
