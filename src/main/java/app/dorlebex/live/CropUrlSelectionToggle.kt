/*
 * Keeps the activity's imageList in step with one face image's select flag. A selected image is
 * appended, and a deselected one removes every entry that shares its cropUrl.
 */
package app.dorlebex.live

import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity

class CropUrlSelectionToggle(val activity: SegPreviewActivity) :
    Function1<Pair<*, FaceImage>, Unit> {
    override fun invoke(p1: Pair<*, FaceImage>) {
        val isSelect = p1.second.select
        val cropUrl = p1.second.cropUrl

        //遍历并更换
        if (isSelect) {
            activity.imageList.add(p1.second)
        } else {
            // The list is replaced with a new ArrayList, not edited in place.
            activity.imageList = ArrayList(activity.imageList.filterNot {
                cropUrl == it.cropUrl
            })
        }

    }

}
