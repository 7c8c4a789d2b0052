package app.util2

import org.greenrobot.eventbus.EventBus

/**
 * Posts a sticky event, so subscribers registered later still receive the last one.
 */
fun postStickyEvent(event: Any) {
    EventBus.getDefault().postSticky(event)
}
