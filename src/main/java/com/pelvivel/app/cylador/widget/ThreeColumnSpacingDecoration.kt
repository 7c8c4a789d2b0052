/*
 * Gives every grid item a dp_3 gap on left and right and a dp_6 gap below, read from dimension
 * resources each time offsets are computed.
 */
package com.pelvivel.app.cylador.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galberio.cylador.video.cutout.R

/**
 * RecyclerView 三等分间距分割线
 *
 */
class ThreeColumnSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val res = view.context.resources
        // All three column cases set the same values, so neighbours sit dp_3 + dp_3 apart; a
        // NO_POSITION view (-1 % 3 = -1) hits the empty else and keeps only its bottom gap.
        when (position % 3) {
            0 -> {
                outRect.left = res.getDimensionPixelSize(R.dimen.dp_3)
                outRect.right = res.getDimensionPixelSize(R.dimen.dp_3)
            }
            1 -> {
                outRect.left =  res.getDimensionPixelSize(R.dimen.dp_3)
                outRect.right = res.getDimensionPixelSize(R.dimen.dp_3)
            }
            2 -> {
                outRect.left = res.getDimensionPixelSize(R.dimen.dp_3)
                outRect.right = res.getDimensionPixelSize(R.dimen.dp_3)
            }
            else -> {
            }
        }
        //底部间距6dp
        outRect.bottom = res.getDimensionPixelSize(R.dimen.dp_6)
    }

}
