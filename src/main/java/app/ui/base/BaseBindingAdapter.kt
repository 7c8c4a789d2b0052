/*
 * Generic RecyclerView adapter over a list of items, where subclasses supply createBinding and
 * bindItem. replaceItems, addItems, clearItems and removeItem each change items and then call
 * notifyDataSetChanged for a full rebind. Each full bind wires the row's click to listener and its
 * long press to an ItemLongClickListener that reads host. The payload overload sends non-empty
 * payloads to bindPayload for partial updates. mContext is set on attach and used to inflate rows.
 */
package app.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseBindingAdapter<VB : ViewBinding, T> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<T> by lazy { mutableListOf() }
    /**
     * Null until onAttachedToRecyclerView, and onCreateViewHolder inflates with it.
     */
    var mContext: Context? = null
    var listener: OnItemClickListener? = null
    //条目长按时使用的回调: the adapter and the fragment that handle a long press
    var host: Pair<Any, Any>? = null

    fun replaceItems(newList: List<T>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<T>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    open fun removeItem(position: Int) {
        // removeAt throws IndexOutOfBoundsException for a position outside items.
        items.removeAt(position)
        notifyDataSetChanged()
    }

    class BindingViewHolder<VB : ViewBinding>(var binding: VB) :
        RecyclerView.ViewHolder(binding.root)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mContext = recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder<VB>
        // A position past the end of items leaves the holder unbound and without listeners.
        if (position < items.size) {
            val item: T = items[position]
            // The lambda captures the bind-time position; the mutators above rebind every row,
            // which keeps it current.
            holder.binding.root.setOnClickListener { v: View ->
                listener?.onItemClick(this, v, position)
            }
            holder.binding.root.setOnLongClickListener(ItemLongClickListener(this, position))
            bindItem(holder.binding, item, position)
        }
    }

    abstract fun bindItem(binding: VB, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val binding = createBinding(inflater, parent)
        return BindingViewHolder(binding)
    }

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): VB

    //默认处理了payload-优化局部刷新操作
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        holder as BindingViewHolder<VB>
        if (payloads.isEmpty()) {
            // With no payloads the default implementation forwards to the two-argument
            // onBindViewHolder, which does the full bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // This path skips the bounds check and the listener wiring, and relies on an earlier
            // full bind.
            val item: T = items[position]
            bindPayload(holder.binding, item, position, payloads)
        }
    }

    open fun bindPayload(mViewBinding: VB, item: T, position: Int, payloads: MutableList<Any?>) {
        // 子类可以根据payload进行增量刷新
    }
}
