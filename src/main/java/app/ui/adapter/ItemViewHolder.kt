/*
 * View holder that caches findViewById results per view id in a lazily created SparseArray, so
 * repeated lookups on a recycled row skip the view-tree search.
 */
package app.ui.adapter

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val views: SparseArray<View?> by lazy { SparseArray<View?>() }

    fun <T : View> getView(viewId: Int): T {
        var view = views[viewId]
        // A missing id stores null, so the search is repeated on each later call.
        if (view == null) {
            view = itemView.findViewById<View>(viewId)
            views.put(viewId, view)
        }
        return view as T
    }

    fun <T : View> optView(viewId: Int): T? {
        var view = views[viewId]
        if (view == null) {
            view = itemView.findViewById<View>(viewId)
            views.put(viewId, view)
        }
        return view as? T
    }

    /**
     * Returns this so several setText calls can be chained.
     */
    fun setText(@IdRes viewId: Int, value: CharSequence?): ItemViewHolder {
        val view = getView<TextView>(viewId)
        view.setText(value)
        return this
    }

}
