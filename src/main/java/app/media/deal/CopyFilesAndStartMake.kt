/*
 * Copies the chosen files into the selection copy directory, builds matching paths under the
 * check-things directory from the copies' names, and then starts SegMakeActivity for a result with
 * both lists. All copying runs synchronously on the calling thread before the activity is
 * launched.
 */
package app.media.deal

import android.net.Uri
import app.util2.AppUtils
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity
import java.io.File

class CopyFilesAndStartMake(
    private val paths: ArrayList<String>, 
    private val requestCode: Int, 
    private val activity: MediaEditActivity
) {
    fun invoke() {
        // Each copy is named millis-index-originalName, so "a.jpg" at index 1 becomes "T-1-a.jpg"
        // for current time T. The index keeps same-named sources apart when they are copied within
        // one millisecond. copyTo overwrites an existing destination and throws if a source is
        // missing, which stops the activity from starting.
        val copiedPaths = paths.mapIndexed { index, path ->
            val sourceFile = File(path)
            File(AppUtils.getSelectCopyDir(activity), "${System.currentTimeMillis()}-$index-${sourceFile.name}")
                .also { dest -> sourceFile.copyTo(dest, true) }
                .absolutePath
        }.let { ArrayList(it) }
        val copiedFiles = copiedPaths.map { filePath ->
            Uri.parse(filePath)
        }
        
        val selectFilePaths = copiedFiles.map { uri ->
            val checkThingsDir = AppUtils.getCheckThingsDir(CylaDorApp.getInstance())
            // The name of File(uri.toString()) is the copy's generated name. Each check-things
            // path therefore matches its copied file by name, but no file is created there.
            val fileName = File(uri.toString()).name
            File(checkThingsDir, fileName).path
        }.let { ArrayList(it) }
        
        SegMakeActivity.startForResult(
            copiedPaths,
            DorleBexBean(),
            ImageBean(),
            requestCode,
            selectFilePaths,
            1,
            true,
            activity,
            requestCode == 10002,
            MediaEditActivity.fromFunc(activity)
        )
    }
}
