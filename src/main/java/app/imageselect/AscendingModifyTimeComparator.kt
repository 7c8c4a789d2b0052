/*
 * Orders image beans by modify time, oldest first; equal times compare as zero.
 */
package app.imageselect

import com.pelvivel.app.cylador.data.bean.ImageBean

class AscendingModifyTimeComparator : Comparator<ImageBean> {
    override fun compare(o1: ImageBean, o2: ImageBean): Int {
        return compareValues(o1.modifyTime, o2.modifyTime)
    }
}
