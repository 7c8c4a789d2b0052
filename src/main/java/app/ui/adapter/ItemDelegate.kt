package app.ui.adapter

/**
 * One item kind of a [DelegateRecyclerAdapter]: its layout, which items it takes, and how it binds
 * them.
 */
interface ItemDelegate<T> {
    fun getItemViewLayoutId(): Int

    fun isForViewType(item: T, position: Int): Boolean

    fun convert(holder: ItemViewHolder, item: T, position: Int)
}
