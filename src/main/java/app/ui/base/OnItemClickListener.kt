package app.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Click on one row of a [BaseBindingAdapter].
 */
interface OnItemClickListener {
    fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int)
}
