/*
 * GridLayoutManager span lookup that hands every position to a callback, together with the manager
 * and the previous lookup it replaces.
 */
package app.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager

class SpanSizeLookupWrapper(
    val spanSizeCallbacks: Function3<GridLayoutManager, GridLayoutManager.SpanSizeLookup, Int, Int>,
    val manager: GridLayoutManager,
    val lookup: GridLayoutManager.SpanSizeLookup
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return spanSizeCallbacks.invoke(manager, lookup, position)
    }
}
