package app.mediaedit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapter.AddBackgroundHolder
import app.ui.base.OnItemClickListener
import com.luck.picture.lib.entity.LocalMedia

class AdapterItemClickListener(
    private val mode: Int,
    private val owner: LocalMediaFolderFragment,
    private val source: AddBackgroundHolder,
) : OnItemClickListener {
    override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
        when (mode) {
            // Both branches call onMediaSelected; the item at position must be a LocalMedia, or the
            // cast throws ClassCastException.
            0 -> owner.folderItemClickListener?.onMediaSelected(source.items[position] as LocalMedia)
            else -> owner.folderItemClickListener?.onMediaSelected(source.items[position] as LocalMedia)
        }
    }
}
