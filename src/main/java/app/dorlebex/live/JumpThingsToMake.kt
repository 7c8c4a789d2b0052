package app.dorlebex.live

import com.pelvivel.app.cylador.data.bean.ThingsBean
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity
import kotlin.jvm.internal.Ref

/**
 * Opens the media editor with the selected cutouts [things] (each tagged 0 for a face, 1 for a
 * thing) and the selected video segments [segData]. With [updateNeed] the crops of every stored
 * face and thing are made again first and those go to the editor instead (see cropSave).
 */
suspend fun SegPreviewActivity.jumpThingsToMakeActivity(
    updateNeed: Boolean,
    things: ArrayList<Pair<ThingsBean, Int>>,
    segData: Array<VideoExtData>
) {
    val outputRef = Ref.ObjectRef<Array<VideoExtData>>().apply { element = segData }
    if (updateNeed) {
        cropSave(ArrayList(), viewModel.videoStore.listResources(), viewModel.videoStore.listThings(), this, outputRef)
    } else {
        cropSave(things, emptyList(), emptyList(), this, outputRef)
    }
}
