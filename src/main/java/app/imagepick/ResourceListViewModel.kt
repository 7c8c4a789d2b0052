/*
 * Supplies a resource list screen with its data. Cropped resources and cropped things from
 * SegmentStore become ImageBeans, sorted newest first and emitted through fileLoader. Deletion by
 * comma-separated ids reports through imageSaver, and refresh stores the latest size as a pair.
 */
package app.imagepick

import androidx.lifecycle.MutableLiveData
import app.cutout.remote.SegmentStore
import com.pelvivel.app.cylador.data.bean.ImageBean
import viewmodel.EventLiveData

class ResourceListViewModel : BaseViewModel() {
    val sizeLiveData by lazy {
        MutableLiveData<Pair<Int, Int>>()
    }
    val fileLoader by lazy {
        EventLiveData<List<ImageBean>>()
    }
    val imageSaver by lazy {
        EventLiveData<Any>()
    }
    private val repository by lazy {
        SegmentStore()
    }

    public override fun refresh(width: Int, height: Int) {
        // The pair is stored as (width, height).
        sizeLiveData.value = Pair(width, height)
    }
    fun loadFiles() {
        launchTryBlock(
            liveData = fileLoader
        ) {
            val images = repository.listResources().map{java.io.File(it.cropTransparent)}
            val things = repository.listThings().map{java.io.File(it.cropTransparent)}
            (images + things).map { file -> ImageBean(
                sourceType = if (file.path.contains("transparent_crop_things")) 1 else 0,
                modifyTime = file.lastModified(),
                url = file.path,
                imageUrl = file.path,
                // The selection delete hands the ids to DeleteFilesTask as paths (ImageIdMapper).
                id = file.path
            ) }.sortedWith(
                ModifyTimeComparator()
            )
        }
    }

    /**
     * Deletes the files named by the comma-separated [ids] (see DeleteFilesTask) and reports the
     * outcome through imageSaver.
     */
    fun deleteImages(ids: String) {
        launchTryBlock(liveData = imageSaver) {
            DeleteFilesTask(ids).run()
        }
    }

    // Newest first.
    class ModifyTimeComparator : Comparator<ImageBean> {
        override fun compare(p0: ImageBean, p1: ImageBean): Int {
            // The arguments are swapped, so larger times sort first: beans stamped 200 and 100
            // give compareValues(100, 200) < 0, which puts 200 first.
            return compareValues(p1.modifyTime, p0.modifyTime)
        }
    }
}
