/*
 * Forwards a row click to the adapter's itemClickListener with the data index, which is the
 * adapter position minus the header count.
 */
package app.ui.adapter

import android.view.View

class ItemClickListener(val adapter: DelegateRecyclerAdapter<*>, val holder: ItemViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.itemClickListener != null) {
            val position: Int = holder.getAdapterPosition() - adapter.getHeaderCount()
            adapter.itemClickListener?.onItemClick(v, holder, position)
        }
    }
}
