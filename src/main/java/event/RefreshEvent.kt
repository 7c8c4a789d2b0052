package event

/**
 * Posted by a resource manager page after a delete: the page at [position] has reloaded, so the
 * host resets that page's selection state.
 */
class RefreshEvent(val position: Int)
