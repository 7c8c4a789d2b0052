/*
 * Shows solid color swatches from DorleBexBean items, with a check mark on the chosen one and a
 * special look for the first row. Binding paints the item's imageColor as the background and, on
 * row 0 only, lays the transparent-tip drawable over it. Clicks go to a ThrottledItemClickListener
 * built from the row view, 300L, this adapter, the item and its position. clearSelection unchecks
 * a selected row in place and redraws only that row.
 */
package app.click2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.PureColorBinding
import app.util2.setVisible
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.DorleBexBean

class PureColorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var listener: ColorClickListener? = null

    /**
     * The live backing list; callers who change it must send the matching notify calls.
     */
    val items = mutableListOf<DorleBexBean>()

    interface ColorClickListener {
        fun onItemClick(item: DorleBexBean, position: Int)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the whole list and redraws every row.
     */
    fun refreshData(list: List<DorleBexBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderImage = holder as ColorViewHolder
        val item = items[position]
        holderImage.bind(item, position)
        holder.binding.root.setOnClickListener(
            ThrottledItemClickListener(holder.binding.root, 300L, this, item, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PureColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorViewHolder(binding)
    }

    /**
     * Unchecks the first checked row and notifies only that index: with row 2 checked it sets it
     * false and calls notifyItemChanged(2), and with no row checked nothing happens.
     */
    fun clearSelection() {
        for (index in items.indices) {
            if (items[index].isChecked) {
                items[index].isChecked = false
                notifyItemChanged(index)
                break
            }
        }
    }

    inner class ColorViewHolder(binding: PureColorBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var binding: PureColorBinding

        init {
            this.binding = binding
        }

        fun bind(item: DorleBexBean, position: Int) {
            binding.ivTransparentUnselectBorder.setVisible(item.isChecked.not() && item.imageColor == -1)
            binding.ivIsChecked.setVisible(item.isChecked)
            binding.ivImageBg.setBackgroundColor(item.imageColor)
            // Views are recycled, so every other row must clear the drawable, or a reused row-0
            // view would keep showing the tip image.
            if (position == 0) {
                binding.ivImageBg.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.ivImageBg.context,
                        R.drawable.ic_transparent_tip
                    )
                )
            } else {
                binding.ivImageBg.setImageDrawable(null)
            }

        }
    }
}
