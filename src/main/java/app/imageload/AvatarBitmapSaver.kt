/*
 * Saves the first selected face's bitmap as a JPEG and emits a success holding that face's record,
 * labelled with the file path. If no face is selected it emits a success of null. Save errors are
 * thrown, not emitted.
 */
package app.imageload

import android.content.Context
import app.util2.AppUtils
import app.segment2.Face
import app.util2.saveJpegToDir
import kotlinx.coroutines.flow.FlowCollector

class AvatarBitmapSaver(
    private val owner: DetectViewModel,
    private val context: Context
) {

    suspend fun invoke(collector: FlowCollector<Result<Face?>>) {
        val selected = owner.faces.firstOrNull { it.select }
        if (selected == null) {
            collector.emit(Result.success(null))
            return
        }
        val bitmap = selected.bitmap
        val usedVideoDir = AppUtils.getUsedVideoDir(context)
        val file = bitmap.saveJpegToDir(usedVideoDir)
        val item = selected.face
        item.label = file.path
        // Counts all detected faces, not only selected ones: three faces with one selected gives
        // 3.
        item.faceSize = owner.faces.size
        collector.emit(Result.success(item))
    }
}
