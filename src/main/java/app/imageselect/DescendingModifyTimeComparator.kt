/*
 * Orders image beans by modify time, newest first, by swapping the arguments given to
 * compareValues.
 */
package app.imageselect

import com.pelvivel.app.cylador.data.bean.ImageBean

class DescendingModifyTimeComparator : Comparator<ImageBean> {
    override fun compare(o1: ImageBean, o2: ImageBean): Int {
        return compareValues(o2.modifyTime, o1.modifyTime)
    }
}
