/*
 * Resolves one video segment by id under the app's segment folder and hands it back only if
 * usable.
 */
package app.cutout.remote

import app.alarm.AlarmScheduler
import app.util2.AppUtils
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.SegmentVideo
import java.io.File

class SegmentLookup : AlarmScheduler(2) {

    fun findCompleteSegment(id: String): SegmentVideo? {
        val file = File(AppUtils.getVideoSegmentDir(CylaDorApp.instance!!))
        val segmentVideo = SegmentVideo(file, id)
        // A missing folder, transparent MP4 or transparent WebP yields null; all three must exist.
        return if (segmentVideo.folder.exists() && segmentVideo.transparentMp4.exists() && segmentVideo.transparentWebp.exists()) segmentVideo else null
    }

}
