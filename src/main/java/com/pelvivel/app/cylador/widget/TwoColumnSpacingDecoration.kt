/*
 * Spaces a two-column grid: even positions get dp_15 on the left and dp_5 on the right, odd
 * positions the reverse, every item gets dp_10 below, and items in the last row get dp_58 more.
 */
package com.pelvivel.app.cylador.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galberio.cylador.video.cutout.R
import kotlin.math.ceil
import app.util2.AppUtils

class TwoColumnSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Parity stands in for the column, which holds only while each item spans one column.
        val position = parent.getChildAdapterPosition(view)

        //为偶数
        if (position % 2 == 0) {
            outRect.left = AppUtils.getDimenPixels(R.dimen.dp_15)
            outRect.bottom = AppUtils.getDimenPixels(R.dimen.dp_10)
            outRect.right = AppUtils.getDimenPixels(R.dimen.dp_5)
        } else {
            outRect.left = AppUtils.getDimenPixels(R.dimen.dp_5)
            outRect.bottom = AppUtils.getDimenPixels(R.dimen.dp_10)
            outRect.right = AppUtils.getDimenPixels(R.dimen.dp_15)
        }

        //最后一行间距58dp
        val adapter = parent.adapter
        if (adapter != null) {
            // With 5 items totalPage is ceil(2.5)=3; position 4 gives ceil(5/2)=3 so only it gets
            // the extra gap, while with 6 items positions 4 and 5 both do.
            val totalPage = ceil((adapter.itemCount / 2f).toDouble()).toFloat()
            val pageIndex = ceil(((position + 1) / 2f).toDouble()).toFloat()
            if (pageIndex == totalPage) {
                outRect.bottom += AppUtils.getDimenPixels(R.dimen.dp_58)
            }
        }

    }
}
