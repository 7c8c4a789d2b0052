/*
 * Responds only to a selected face image, replacing imageList with a new ArrayList that has every
 * entry sharing its imageUrl removed. A deselected image leaves the list unchanged, unlike the
 * crop-URL toggle, which appends selected images.
 */
package app.dorlebex.live

import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity

class ImageUrlSelectionToggle(val activity: SegPreviewActivity) :
    Function1<Pair<*, FaceImage>, Unit> {
    override fun invoke(p1: Pair<*, FaceImage>) {
        val isSelect = p1.second.select
        val imageUrl = p1.second.imageUrl

        //遍历并更换
        if (isSelect) {
            activity.imageList = ArrayList(activity.imageList.filterNot {
                imageUrl == it.imageUrl
            })
        }

    }

}
