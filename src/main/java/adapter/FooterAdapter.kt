/*
 * Shows one footer row at the end of a list while showFooter is true, and no rows otherwise. The
 * row shows progressTask until endReached is set, then gpProgress instead. Neither flag notifies
 * the adapter when it is set, so callers must notify after changing them.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galberio.cylador.video.cutout.R
import app.binding.ProgressGroupBinding
import app.util2.setVisible

class FooterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var showFooter: Boolean = false
    var endReached: Boolean = false

    override fun getItemViewType(position: Int): Int {
        // Every position reports view type 2.
        return 2
    }

    override fun getItemCount(): Int {
        if (showFooter) {
            return 1
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ProgressGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FooterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as FooterViewHolder
        val isEmptyState = endReached
        val isShowProgressBar = showFooter
        // Bind only runs when showFooter is true, because the count is 0 otherwise, so exactly one
        // of the two views is shown here.
        holder.binding.progressTask.setVisible(isShowProgressBar && !isEmptyState)
        holder.binding.gpProgress.setVisible(isShowProgressBar && isEmptyState)
    }
}
