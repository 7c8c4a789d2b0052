/*
 * Lists and deletes video segment folders under the app's segment directory. loadFaceImages scans
 * that directory one level deep, keeps only folders whose segment info file exists, and turns each
 * into an ImageBean whose id is the folder name. onSelectionDelete uses those same ids to delete
 * folders. Each job runs through launchTryBlock with its own event LiveData, and refresh feeds
 * progressLiveData.
 */
package app.imagepick

import androidx.lifecycle.MutableLiveData
import app.cutout.remote.LastModifiedComparator
import app.cutout.remote.SegmentLookup
import app.util2.AppUtils
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.SegmentVideo
import java.io.File
import viewmodel.EventLiveData

class ImageListModel : BaseViewModel() {

    val progressLiveData by lazy { MutableLiveData<Pair<Int, Int>>() }
    val loaderState by lazy { EventLiveData<List<ImageBean>>() }
    val selectState by lazy { EventLiveData<Any?>() }
    val videoRepo by lazy { SegmentLookup() }

    fun loadFaceImages() {
        launchTryBlock(liveData = loaderState) {
            val videoDir = AppUtils.getVideoSegmentDir(CylaDorApp.getInstance())
            val videoDirFolder = File(videoDir)
            // maxDepth(1) also yields the root folder itself, so the filter below has to drop the
            // root path.
            val faceImages = videoDirFolder.walk().maxDepth(1).filter {
                /**
                 * 需满足两个条件：
                 * 1.是文件夹
                 * 2.不是自身
                 */
                it.isDirectory && it.path != videoDirFolder.path
            }.sortedWith(LastModifiedComparator()).map {
                // The folder name becomes the videoId and later the ImageBean id, which
                // onSelectionDelete turns back into a folder.
                SegmentVideo(baseFolder = videoDirFolder, videoId = it.name)
            }.filter {
                //过滤出完整segment
                it.segmentVideoInfoFile.exists()
            }.toList()
                .map {
                    // The transparent webp serves as both image and crop URL, but only imageUrl
                    // and sourceType 2 reach the ImageBean.
                    FaceImage(
                        id = it.videoId,
                        imageUrl = it.transparentWebp.path,
                        cropUrl = it.transparentWebp.path,
                        select = false,
                        sourceType = 2
                    )
                }.map {
                    // modifyTime is 0 when no complete segment is found, so such folders sort
                    // first: mp4 times of 500 and none give the order none, then 500.
                    val segment = videoRepo.findCompleteSegment(it.id)
                    ImageBean(
                        imageUrl = it.imageUrl,
                        id = it.id,
                        modifyTime = segment?.transparentMp4?.lastModified() ?: 0,
                        sourceType = 2
                    )
                }.sortedBy {
                    // Ascending, oldest first. The sort is stable, so items with equal modifyTime
                    // keep the LastModifiedComparator order.
                    it.modifyTime
                }
            // The sorted list is the block's value, handed to launchTryBlock along with
            // loaderState.
            faceImages
        }
    }

    /**
     * Deletes the segment folders of these video ids (an id without a folder is skipped) and
     * reports the outcome through selectState.
     */
    fun onSelectionDelete(ids: List<String>) {
        launchTryBlock(liveData = selectState) {
            val videoDir = AppUtils.getVideoSegmentDir(CylaDorApp.getInstance())
            // Each id names a folder directly under the segment directory, matching the ids
            // loadFaceImages produces.
            ids.forEach { File(videoDir, it).deleteRecursively() }
        }
    }

    override fun refresh(current: Int, total: Int) {
        // This is setValue, so callers must be on the main thread.
        progressLiveData.value = Pair(current, total)
    }
}
