/*
 * Passes long clicks, with the view's tagged position, to the adapter's onItemLongClick and always
 * consumes them.
 */
package app.face

import android.view.View

class ItemLongClickListener(private val adapter: FaceImageAdapter) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        adapter.onItemLongClick?.invoke(v, v.tag as Int)
        return true
    }
}
