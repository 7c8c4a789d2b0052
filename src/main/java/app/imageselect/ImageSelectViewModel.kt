/*
 * Holds the image-selection screen's state: a progress pair pushed through refresh and an event
 * stream of image beans. toImageBean turns a (key, file) pair into an ImageBean, and the loaders
 * in this package call it for each entry they read from resourceStore. The key decides both the
 * item type and the bean's url.
 */
package app.imageselect

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.cutout.remote.SegmentStore
import app.imagepick.BaseViewModel
import com.pelvivel.app.cylador.data.bean.ImageBean
import java.io.File
import viewmodel.EventLiveData

class ImageSelectViewModel : BaseViewModel() {
    private val progress: MutableLiveData<Pair<Int, Int>> by lazy { MutableLiveData() }

    override fun refresh(curr: Int, max: Int) {
        progress.setValue(curr to max)
    }
    private val imagesLive: EventLiveData<List<ImageBean>> by lazy {
        EventLiveData()
    }

    fun getImages() = imagesLive
    internal val resourceStore by lazy { SegmentStore() }
    internal fun toImageBean(cropPair: Pair<String, Any>): ImageBean {
        // 3: entry with an id, 1: cropped thing, 0: plain image
        val type = when (true) {
            // Order matters: a non-empty key gives type 3 even for a transparent-crop path. The
            // second value is cast to File, so any other value throws ClassCastException.
            !TextUtils.isEmpty(cropPair.first) -> 3
            (cropPair.second as File).path.contains("transparent_crop_things") -> 1
            else -> 0
        }
        val path = (cropPair.second as File).path
        // Example: ("", File("/a/b.webp")) gives url and imageUrl both "/a/b.webp", while ("v1",
        // file) keeps url "v1".
        val urlAsKey = if (TextUtils.isEmpty(cropPair.first)) (cropPair.second as File).path else cropPair.first
        return ImageBean(
            url = urlAsKey,
            imageUrl = path,
            modifyTime = (cropPair.second as File).lastModified(),
            itemType = type
        )
    }

}
