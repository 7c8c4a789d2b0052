/*
 * Passes a click to MannequinFragment's itemClickCallback with the item at that position in the
 * fragment's own adapter. The click is dropped when no callback is set.
 */
package app.mediaedit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.OnItemClickListener

class MannequinItemClickListener(val owner: MannequinFragment) : OnItemClickListener {
    override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
        val adapterMain = owner.adapter
        val positionFirstIndex = MannequinFragment.FIRST_INDEX
        val items = adapterMain.items
        val actionHandler = owner.itemClickCallback
        if (actionHandler != null) {
            val itemData = items.get(position)
            actionHandler.invoke(itemData)
        }
    }

}
