/*
 * Holds gallery state for crop images and video segments and builds the LiveData streams that list
 * them. Face and thing crops are files in two app directories, matched by path against database
 * rows. Video segments come from the segment store, and every item becomes a FaceImage with
 * sourceType 0, 1 or 2. The observe functions load on the LiveData's coroutine and emit a fresh
 * list sorted by ascending modifyTime, or a failure Result when nothing is found or loading
 * throws. getSelectedImage reads faceImages, which those functions leave untouched.
 */
package app.dorlebex.live

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.cutout.remote.SegmentStore
import app.util2.AppUtils
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.exception.ImageEmptyException
import com.pelvivel.app.cylador.data.db.DB
import java.io.File
import viewmodel.BaseViewModel

class ImageListViewModel : BaseViewModel() {

    val videoStore = SegmentStore()

    val repository = DorleBexRepository()

    //当前所有图片列表
    internal val faceImages = mutableListOf<FaceImage>()

    val selectionLive = MutableLiveData<Pair<Int, FaceImage>>()

    val updateLive = MutableLiveData<Pair<Int, FaceImage>>()

    var dorleBex: DorleBexBean? = null

    internal fun loadFaceFiles(context: Context): List<FaceImage> {
        // The walk visits only the directory and its direct children. Each kept entry pairs a crop
        // path (first) with a time (second), and that time later becomes modifyTime.
        val fileList = File(AppUtils.getTransparentCropDir(context)).walk()
            .maxDepth(1)
            .filter(FileNameMapper)
            .map(FilePathTimeMapper)
            .toList()

        // Rows are paired with files by their crop path; rows without a matching file are dropped,
        // as are files without a matching row.
        val crops = DB.getInstance().resourceDao().findByCropTransparentIn(*fileList.map { path2Time -> path2Time.first }.toTypedArray())
        // Each row uses the first file entry with an equal path, so duplicate rows each yield an
        // item. The lookup scans fileList once per row.
        return crops.mapNotNull { crop -> fileList.find { it.first == crop.cropTransparent }?.let { crop to it } }.map {
            // Faces get an empty id, an empty imageUrl when sourcePath is null, and sourceType 0.
            FaceImage(
                id = "",
                imageUrl = it.first.sourcePath.orEmpty(),
                cropUrl = it.first.cropTransparent,
                modifyTime = it.second.second,
                select = false,
                sourceType = 0
            )
        }
    }

    internal fun loadThingFiles(context: Context): List<FaceImage> {
        // This is the same walk as loadFaceFiles, run over the things directory, but the entries
        // come from FileStampMapper. Things get sourceType 1 and take imageUrl from thingsPath.
        val fileList = File(AppUtils.getTransparentCropThingsDir(context)).walk()
            .maxDepth(1)
            .filter(FileNameMapper)
            .map(FileStampMapper)
            .toList()

        // Same pairing by crop path as loadFaceFiles; unmatched rows and files are dropped.
        val crops = DB.getInstance().thingsDao().findByCropTransparentIn(*fileList.map { fileKey2Time -> fileKey2Time.first }.toTypedArray())
        return crops.mapNotNull { crop -> fileList.find { it.first == crop.cropTransparent }?.let { crop to it } }.map {
            FaceImage(
                id = "",
                imageUrl = it.first.thingsPath,
                cropUrl = it.first.cropTransparent,
                modifyTime = it.second.second,
                select = false,
                sourceType = 1
            )
        }
    }

    /**
     * Deal data of template [id]; fetched with retries and kept in [dorleBex] before it is emitted.
     */
    fun getDealFile(id: Long, type: Int): LiveData<Result<DorleBexBean>> = liveData(block = DealFetchBlock(this, id, type))

    /**
     * Returns the first faceImages entry whose select is set, or null when none is. The observe
     * functions never fill faceImages.
     */
    fun getSelectedImage() = faceImages.find { it.select }

    fun observeFaceImages(context: Context, refresh: Boolean): LiveData<Result<List<FaceImage>>> = liveData {
        try {
            val faces = loadFaceFiles(context)
            val things = loadThingFiles(context)
            if (faces.isEmpty() && things.isEmpty()) {
                throw ImageEmptyException()
            }
            val faceImageList = faces.toMutableList().apply { addAll(things) }
            if (refresh) {
                // This is marked before sorting. With times 30 (a face) and 10 (a thing), the face
                // is selected yet ends up second.
                faceImageList[0].select = true
            }
            if (faceImageList.size > 1) {
                faceImageList.sortWith(Comparator { p0, p1 -> compareValues(p0.modifyTime, p1.modifyTime) })
            }
            emit(Result.success(faceImageList))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    fun observeVideoImages(context: Context, refresh: Boolean): LiveData<Result<List<FaceImage>>> = liveData {
        try {
            val videos = loadVideoSegments()
            if (videos.isEmpty()) {
                throw ImageEmptyException()
            }
            val faceImageList = videos.toMutableList()
            if (refresh) {
                // videos and faceImageList hold the same FaceImage objects, so setting select here
                // shows in the emitted list. As above, it happens before sorting.
                videos[0].select = true
            }
            if (faceImageList.size > 1) {
                faceImageList.sortWith(Comparator { p0, p1 -> compareValues(p0.modifyTime, p1.modifyTime) })
            }
            emit(Result.success(faceImageList))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    fun observeAllImages(context: Context, refresh: Boolean): LiveData<Result<List<FaceImage>>> = liveData {
        try {
            val faces = loadFaceFiles(context)
            val things = loadThingFiles(context)
            val videos = loadVideoSegments()
            if (faces.isEmpty() && videos.isEmpty() && things.isEmpty()) {
                throw ImageEmptyException()
            }
            val faceImageList = faces.toMutableList()
            faceImageList.apply {
                addAll(things)
                addAll(videos)
            }
            if (faceImageList.size > 1) {
                // The sort is stable, so items with equal modifyTime keep the order faces, things,
                // videos.
                faceImageList.sortWith(Comparator { p0, p1 -> compareValues(p0.modifyTime, p1.modifyTime) })
            }
            // Unlike the other observers, this runs after sorting, so the earliest item is
            // selected. Times 30, 10 and 20 sort to 10, 20, 30, and the item at 10 is marked.
            if (refresh) {
                faceImageList[0].select = true
            }
            emit(Result.success(faceImageList))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    /**
     * The mp4's modification time, not the webp's, orders these items. imageUrl and cropUrl both
     * point at the webp.
     */
    private fun loadVideoSegments(): List<FaceImage> = videoStore.listSegments().map {
        FaceImage(
            id = it.videoId,
            imageUrl = it.transparentWebp.path,
            cropUrl = it.transparentWebp.path,
            modifyTime = it.transparentMp4.lastModified(),
            select = false,
            sourceType = 2
        )
    }
}
