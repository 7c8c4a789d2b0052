/*
 * Ties the files in the crop and segment folders to their database rows and segment objects. The
 * crop functions list the top-level files of a folder on the IO dispatcher and pass their paths as
 * varargs to a DAO, either to delete rows or to fetch matching ones. The segment functions scan
 * the segment folder directly on the calling thread.
 */
package app.cutout.remote

import app.util2.AppUtils
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.data.bean.SegmentVideo
import com.pelvivel.app.cylador.data.bean.ThingsBean
import com.pelvivel.app.cylador.data.db.DB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class SegmentStore {

    suspend fun deleteDirSegments(path: String = AppUtils.getTransparentCropDir(CylaDorApp.instance!!)) = withContext(Dispatchers.IO) {

        // maxDepth(1) keeps only direct children, and walk also yields the root itself, which the
        // isFile filter drops; an empty folder passes an empty vararg.
        val map = File(path).walk().maxDepth(1).filter { it.isFile }.map { it.path }.toList()

        DB.instance.resourceDao().deleteByPaths(*map.toTypedArray())

    }

    /**
     * Same as deleteDirSegments, but against thingsDao and the crop-things folder.
     */
    suspend fun deleteDirAlt(path: String = AppUtils.getTransparentCropThingsDir(CylaDorApp.instance!!)) = withContext(Dispatchers.IO) {

        val map = File(path).walk().maxDepth(1).filter { it.isFile }.map { it.path }.toList()

        DB.instance.thingsDao().deleteByPaths(*map.toTypedArray())

    }


    /**
     * Rows of the face cutouts whose transparent crop is a top-level file of the crop folder.
     */
    suspend fun listResources(path: String = AppUtils.getTransparentCropDir(CylaDorApp.instance!!)): List<ResourceBean> = withContext(Dispatchers.IO) {

        val map = File(path).walk().maxDepth(1).filter { it.isFile }.map { it.path }.toList()

        DB.instance.resourceDao().findByCropTransparentIn(*map.toTypedArray())

    }

    /**
     * Same as listResources, but against thingsDao and the crop-things folder.
     */
    suspend fun listThings(path: String = AppUtils.getTransparentCropThingsDir(CylaDorApp.instance!!)): List<ThingsBean> = withContext(Dispatchers.IO) {

        val map = File(path).walk().maxDepth(1).filter { it.isFile }.map { it.path }.toList()

        DB.instance.thingsDao().findByCropTransparentIn(*map.toTypedArray())

    }

    fun listSegments(): List<SegmentVideo> {
        val file = File(AppUtils.getVideoSegmentDir(CylaDorApp.instance!!))

        // The root is excluded explicitly since walk yields it; subfolders are ordered newest
        // lastModified first because f2 is compared to f1.
        return file.walk().maxDepth(1).filter { it.isDirectory && it.path != file.path }.sortedWith { f1: File, f2: File ->
            f2.lastModified().compareTo(f1.lastModified())
        }.map {
            // Each subfolder name becomes a segment id; those lacking an info file are dropped
            // after sorting, so the newest-first order is kept.
            SegmentVideo(file, it.name)
        }.filter { it.segmentVideoInfoFile.exists() }.toList()

    }

    fun findSegment(id: String): SegmentVideo? {
        val file = File(AppUtils.getVideoSegmentDir(CylaDorApp.instance!!))
        val segmentVideo = SegmentVideo(file, id)
        return if (segmentVideo.folder.exists() && segmentVideo.transparentMp4.exists() && segmentVideo.transparentWebp.exists()) segmentVideo else null
    }

}
