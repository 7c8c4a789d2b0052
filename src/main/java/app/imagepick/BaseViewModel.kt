package app.imagepick

/**
 * List model of one resource manager page. The host activity resets the page's selection through
 * [refresh] after a delete.
 */
abstract class BaseViewModel : viewmodel.BaseViewModel() {

    /**
     * Tells the page at [position] to change its selection mode: [type] 1 selects every item, 2
     * leaves the selection mode.
     */
    abstract fun refresh(position: Int, type: Int)
}
