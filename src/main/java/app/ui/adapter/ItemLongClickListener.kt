/*
 * Long-click handler attached to each delegate-inflated row; it computes the data index only when
 * the adapter has an item click listener.
 */
package app.ui.adapter

import android.view.View

class ItemLongClickListener(
    val adapter: DelegateRecyclerAdapter<*>,
    val holder: ItemViewHolder
) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (adapter.itemClickListener != null) {
            val position = holder.adapterPosition - adapter.getHeaderCount()
        }
        // long clicks are never consumed
        return false
    }
}
