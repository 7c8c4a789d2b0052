/*
 * RecyclerView adapter that lays out header views, then the data list, then footer views.
 * getItemViewType maps a position to a header key, a footer key, or the key of the first
 * ItemDelegate that accepts the item. onCreateViewHolder turns that key back into a view, and
 * onBindViewHolder finds the matching delegate again to fill it. Header, footer and delegate keys
 * share one view-type space, and grid or staggered-grid managers give headers and footers a full
 * row.
 */
package app.ui.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

open class DelegateRecyclerAdapter<T>(var data: List<T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives clicks on data rows with the position already shifted past the headers; while null,
     * clicks are ignored.
     */
    var itemClickListener: OnItemClickListener? = null
    /**
     * Keys are view types; each value is the very View shown for that header or footer, not
     * inflated per holder.
     */
    val headerViews: SparseArray<View> = SparseArray()
    val footerViews: SparseArray<View> = SparseArray()

    fun getHeaderCount(): Int {
        return headerViews.size()
    }

    /**
     * Data occupies positions h to h+n-1, so this is true from h+n on. With 2 headers, 5 items and
     * 1 footer, itemCount is 8 and only position 7 is a footer.
     */
    fun isFooterPosition(position: Int): Boolean {
        return position >= getHeaderCount() + (this.itemCount - getHeaderCount() - this.footerViews.size())
    }

    fun isHeaderPosition(position: Int): Boolean {
        return position < getHeaderCount()
    }

    override fun getItemCount(): Int {
        val dataCount: Int = this.data.size
        return getHeaderCount() + this.footerViews.size() + dataCount
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position < getHeaderCount() -> {
                headerViews.keyAt(position)
            }
            isFooterPosition(position) -> {
                // The footer index is position minus headers minus data size, so position 7 in the
                // example above maps to footer index 0.
                footerViews.keyAt(
                    position - getHeaderCount() - (itemCount - getHeaderCount() - footerViews.size())
                )
            }
            else -> {
                if (delegates.size() > 0) {
                    val item: T = this.data[position - getHeaderCount()]
                    val adapterPos: Int = position - getHeaderCount()
                    // Delegates are tried from the highest SparseArray index, which holds the
                    // largest key, down to the lowest. The first one that accepts the item wins,
                    // so overlapping delegates resolve toward larger view types.
                    var i = delegates.size()
                    while (--i >= 0) {
                        val delegate: ItemDelegate<T>? =
                            delegates.valueAt(i)
                        if (delegate!!.isForViewType(
                                item,
                                adapterPos
                            )
                        ) {
                            return delegates.keyAt(i)
                        }
                    }
                    throw IllegalArgumentException("No ItemDelegate added that matches position=$adapterPos in data source")
                } else {
                    // With no delegates the default type 0 is returned, and onCreateViewHolder
                    // then needs a delegate under key 0.
                    super.getItemViewType(position)
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager: RecyclerView.LayoutManager? = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            var oldLookup: GridLayoutManager.SpanSizeLookup =
                manager.spanSizeLookup
            // headers and footers span the whole row, other items keep the previous span size
            val spanSizeCallbacks: Function3<GridLayoutManager, GridLayoutManager.SpanSizeLookup, Int, Int> =
                object : Function3<GridLayoutManager, GridLayoutManager.SpanSizeLookup, Int, Int> {
                    override fun invoke(
                        gridManager: GridLayoutManager,
                        oldLookup: GridLayoutManager.SpanSizeLookup,
                        position: Int
                    ): Int {
                        val viewType: Int = this@DelegateRecyclerAdapter.getItemViewType(position)
                        return if (headerViews[viewType] != null) gridManager.getSpanCount()
                        else if (footerViews.get(viewType) != null) gridManager.getSpanCount()
                        else oldLookup.getSpanSize(position)
                    }
                }

            // The wrapper keeps the previous lookup and consults it only for data rows.
            manager.spanSizeLookup = SpanSizeLookupWrapper(
                spanSizeCallbacks, manager, oldLookup
            )
            manager.spanCount = manager.getSpanCount()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: ItemViewHolder = holder as ItemViewHolder
        // Header and footer views are not bound; they arrive already populated.
        if (position >= getHeaderCount() && !isFooterPosition(position)) {
            val item: T = this.data[position - getHeaderCount()]
            // The delegate gets the holder's current adapter position less the headers, while the
            // item is read by the position argument.
            val adapterPos: Int =
                viewHolder.getAdapterPosition() - getHeaderCount()
            var i = delegates.size() - 1
            val count = delegates.size()
            while (i >= 0 && i < count) {
                val delegate: ItemDelegate<T>? =
                    delegates.valueAt(i)
                if (delegate!!.isForViewType(item, adapterPos)) {
                    delegate.convert(viewHolder, item, adapterPos)
                    return
                }
                i--
            }
            throw IllegalArgumentException("No ItemDelegateManager added that matches position=$adapterPos in data source")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: ItemViewHolder
        // Headers are checked before footers and delegates, so a delegate key equal to a header
        // key is never inflated.
        if (headerViews.get(viewType) != null) {
            val headerView: View = headerViews.get(viewType)
            holder = ItemViewHolder(headerView)
        } else if (footerViews.get(viewType) != null) {
            val footerView: View = footerViews.get(viewType)
            holder = ItemViewHolder(footerView)
        } else {
            val delegate: ItemDelegate<T>? =
                delegates.get(viewType)
            // viewType must be a key of delegates, otherwise the !! throws NullPointerException.
            val layoutId: Int = delegate!!.getItemViewLayoutId()
            val itemView: View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            holder = ItemViewHolder(itemView)
            // Only delegate-inflated rows get click and long-click listeners; headers and footers
            // get none.
            holder.itemView.setOnClickListener(
                ItemClickListener(
                    this,
                    holder
                )
            )
            holder.itemView.setOnLongClickListener(
                ItemLongClickListener(
                    this,
                    holder
                )
            )
        }
        return holder
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ItemViewHolder
        super.onViewAttachedToWindow(viewHolder)
        // StaggeredGridLayoutManager has no span lookup, so full width for headers and footers is
        // set here through the item's layout params.
        val position: Int = viewHolder.getLayoutPosition()
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            val lp: ViewGroup.LayoutParams? = viewHolder.itemView.layoutParams
            if (lp != null && lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
            }
        }
    }

    /**
     * Maps view type to ItemDelegate.
     */
    var delegates: SparseArray<ItemDelegate<T>> = SparseArray(3)

    interface OnItemClickListener {
        fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int)
    }

    /**
     * No-op base class, so callers override only what they need.
     */
    open class SimpleOnItemClickListener : OnItemClickListener {
        override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
        }
    }

}
