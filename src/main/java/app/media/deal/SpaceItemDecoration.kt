package app.media.deal

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds the same spacing around every item. The map holds pixel sizes under the keys "left_space",
 * "right_space", "top_space" and "bottom_space"; a missing key means no spacing on that side.
 */
class SpaceItemDecoration(private val spaces: HashMap<String, Int>) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spaces["left_space"] ?: 0
        outRect.right = spaces["right_space"] ?: 0
        outRect.top = spaces["top_space"] ?: 0
        outRect.bottom = spaces["bottom_space"] ?: 0
    }
}
