/*
 * Adds spacing whose size comes from a dimension resource id. Mode 0 sets only each item's left
 * gap; any other mode sets each item's bottom gap and adds dp_200 more under items in the last row
 * of four.
 */
package com.pelvivel.app.cylador.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galberio.cylador.video.cutout.R
import kotlin.math.ceil
import app.util2.AppUtils

/**
 * offset is a dimension resource id, not a pixel value; mode 0 is horizontal spacing, every other
 * value bottom spacing.
 */
class OffsetDecoration(private val offset: Int, private val mode: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            0 -> {
                // super zeroes the rect, so sides not set below stay 0.
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = parent.context.resources.getDimensionPixelOffset(offset)
            }
            else -> {
                super.getItemOffsets(outRect, view, parent, state);
                val index = parent.getChildAdapterPosition(view)
                outRect.bottom = parent.context.resources.getDimensionPixelOffset(offset)

                //最后一行间距200dp
                val adapter = parent.adapter
                adapter?.let {
                    // Rows of four: with 10 items totalPage is ceil(2.5)=3, and positions 8 and 9
                    // give ceil(9/4)=3 and ceil(10/4)=3, so only they get the extra gap.
                    val totalPage = ceil((it.itemCount / 4f).toDouble()).toFloat()
                    val pageIndex = ceil(((index + 1) / 4f).toDouble()).toFloat()
                    if (pageIndex == totalPage) {
                        outRect.bottom += AppUtils.getDimenPixels(R.dimen.dp_200)
                    }
                }

            }
        }
    }
}
