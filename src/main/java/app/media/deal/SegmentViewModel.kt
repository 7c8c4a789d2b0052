package app.media.deal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.cutout.remote.SegmentStore
import app.util2.AppUtils
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.data.bean.ImageTagBean
import com.pelvivel.app.cylador.data.bean.MannequinBean
import com.pelvivel.app.cylador.data.bean.MannequinTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import viewmodel.BaseViewModel
import java.io.File

/**
 * Data of the cutout editor's panels: background tags and pictures, mannequin and dynamic sticker
 * tabs and lists, the user's own cutouts, and which background item is selected.
 */
class SegmentViewModel : BaseViewModel() {

    val repository = SegmentRepository()

    /**
     * The user's cutouts shown in the current picture or video list.
     */
    val faceImages = mutableListOf<FaceImage>()

    /**
     * (tag id, item type) of the background item selected last; each tag page clears its own
     * selection when another tag posts.
     */
    val selectionLiveData = MutableLiveData<Pair<Long, Int>>()

    /**
     * Tag id whose pure-colour item stays marked, or null.
     */
    val markedTagIdLiveData = MutableLiveData<Long?>()

    /**
     * Tag chosen in the background panel.
     */
    val selectedTagIdLiveData = MutableLiveData<Long>()

    fun postSelection(selection: Pair<Long, Int>) {
        selectionLiveData.value = selection
    }

    fun getImageTagBeans(): LiveData<Result<List<ImageTagBean>>> = liveData {
        ImageTagLoader(this@SegmentViewModel).load(this)
    }

    /**
     * Tabs of the mannequin panel.
     */
    fun queryMannequinTab(): LiveData<Result<List<MannequinTab>>> = getMannequinTabs(0)

    fun getMannequinTabs(mode: Int): LiveData<Result<List<MannequinTab>>> =
        liveData(block = MannequinTabLoader(this, mode))

    fun getMannequinList(category: Long, page: Int, pageSize: Int): LiveData<Result<List<MannequinBean>>> =
        liveData(block = MannequinListLoader(this, category, pageSize, page))

    fun getDorleBexData(tagId: Long, sourceId: Long, page: Int, pageSize: Int): LiveData<Result<List<DorleBexBean>>> =
        liveData {
            DealDataFetcher(this@SegmentViewModel, tagId, sourceId, page, pageSize, 0).fetch(this)
        }

    /**
     * The user's cutout pictures ("fragment_content_picture") or cutout videos
     * ("fragment_content_video"), oldest first.
     */
    fun getSticker(contentType: String): LiveData<List<FaceImage>> = liveData {
        StickerImageLoader(this@SegmentViewModel, contentType).load(this)
    }

    companion object {
        /**
         * Cutout pictures saved in the transparent-crop folder, as stickers of source type 0.
         */
        @JvmStatic
        suspend fun loadVideoImages(viewModel: SegmentViewModel): List<FaceImage> = withContext(Dispatchers.IO) {
            val dir = File(AppUtils.getTransparentCropDir(CylaDorApp.getInstance()))
            dir.walk().maxDepth(1).filter { it.isFile }.map {
                FaceImage(it.name, it.path, it.path, false, it.lastModified(), 0)
            }.toList()
        }

        /**
         * Finished video cutouts, as stickers of source type 2 named by their segment id.
         */
        @JvmStatic
        suspend fun loadSegmentVideos(viewModel: SegmentViewModel): List<FaceImage> = withContext(Dispatchers.IO) {
            SegmentStore().listSegments().map {
                FaceImage(it.videoId, it.transparentWebp.path, "", false, it.folder.lastModified(), 2)
            }
        }
    }
}
