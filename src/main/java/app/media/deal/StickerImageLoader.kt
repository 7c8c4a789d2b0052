/*
 * Fills the view model's shared faceImages list with pictures or segment videos, chosen by
 * contentType. It sorts the list by modifyTime and emits it to the LiveData scope. On an empty
 * result or any failure, whatever the list holds at that point is emitted instead.
 */
package app.media.deal

import androidx.lifecycle.LiveDataScope
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.data.bean.exception.ImageEmptyException

internal class StickerImageLoader(
    private val repository: SegmentViewModel,
    private val contentType: String
) {

    suspend fun load(collector: LiveDataScope<List<FaceImage>>) {
        try {
            var titleList = emptyList<FaceImage>()
            var imageList = emptyList<FaceImage>()
            // Clearing first keeps entries from an earlier load out of the list, so an empty
            // result emits an empty list. Any other contentType also emits an empty list.
            repository.faceImages.clear()

            if (contentType == "fragment_content_picture") {
                imageList = SegmentViewModel.loadVideoImages(repository)
                if (imageList.isEmpty()) {
                    throw ImageEmptyException()
                }
                repository.faceImages.addAll(imageList)
            } else if (contentType == "fragment_content_video") {
                titleList = SegmentViewModel.loadSegmentVideos(repository)
                if (titleList.isEmpty()) {
                    throw ImageEmptyException()
                }
                repository.faceImages.addAll(titleList)
            }

            val combinedList = repository.faceImages
            // The sort is in ascending modifyTime order, so the oldest item comes first.
            if (combinedList.size > 1) {
                combinedList.sortWith(ModifyTimeComparator())
            }
            collector.emit(repository.faceImages)
            return
        } catch (e: Exception) {
            // on failure, emit whatever has been collected so far
        }

        // The ImageEmptyException is caught here, so the collector gets the emptied shared list
        // instead of an error.
        collector.emit(repository.faceImages)
    }

    private class ModifyTimeComparator : Comparator<FaceImage> {
        override fun compare(o1: FaceImage, o2: FaceImage): Int {
            return compareValues(o1.modifyTime, o2.modifyTime)
        }
    }
}
