/*
 * Sets left and right item gaps for a horizontal RecyclerView from dimension resources, using dp_5
 * on both sides of middle items and dp_10 on the outer side of the first and last items.
 */
package com.pelvivel.app.cylador.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galberio.cylador.video.cutout.R

class EdgeSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // While a view is being removed this can be RecyclerView.NO_POSITION (-1), which normally
        // falls to the middle branch.
        val position = parent.getChildAdapterPosition(view)
        val res = view.context.resources
        // A single-item list matches this branch first, so its only item gets the wide left gap
        // but a narrow right gap.
        if (position == 0) {
            //第一个元素前面增大10dp
            outRect.left = res.getDimensionPixelSize(R.dimen.dp_10)
            outRect.right = res.getDimensionPixelSize(R.dimen.dp_5)
        } else if (position == parent.adapter!!.itemCount - 1) {
            //最后一个element的后面增大10dp
            outRect.left = res.getDimensionPixelSize(R.dimen.dp_5)
            outRect.right = res.getDimensionPixelSize(R.dimen.dp_10)
        } else {
            //其他的按照5dp设置
            outRect.left = res.getDimensionPixelSize(R.dimen.dp_5)
            outRect.right = res.getDimensionPixelSize(R.dimen.dp_5)
        }
    }

}
