/*
 * Routes a RecyclerView item click to one of two screens according to the kind its constructor
 * stored. IdResultActivity recolours its background, and MediaEditUserPicFragment reports the
 * tapped face.
 */
package app.idphoto

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.ui.idphoto.IdResultActivity
import kotlinx.coroutines.launch
import app.mediaedit.MediaEditUserPicFragment
import app.ui.base.OnItemClickListener

/**
 * Kind values follow the branches in onItemClick, not constructor order: MediaEditUserPicFragment,
 * the else branch, is 2; no constructor gives kind 1.
 */
class ItemClickHandler : OnItemClickListener {

    // Selects which of the targets below this shared listener serves.
    private val kind: Int
    private val target: Any

    constructor(target: IdResultActivity) {
        this.kind = 0
        this.target = target
    }

    constructor(target: MediaEditUserPicFragment) {
        this.kind = 2
        this.target = target
    }

    override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
        when (this.kind) {
            0 -> {
                val target = this.target as IdResultActivity
                target.lifecycleScope.launch {
                    // Leaves exactly one item selected: for position 2 in four items the flags
                    // become false, false, true, false.
                    target.colorItems.withIndex().forEach { (index, item) -> item.selected = index == position }
                    target.applyBackground(target.colorItems[position].colorRes)
                    // The whole list is redrawn because any item's selected flag may have changed.
                    target.mAdapter.notifyDataSetChanged()
                }

            }
            else -> {
                val target = this.target as MediaEditUserPicFragment
                // With no listener set the click does nothing; an item that is not a FaceImage
                // throws ClassCastException.
                target.listener?.onFaceSelected(target.adapter.items[position] as FaceImage)

            }
        }
    }
}
