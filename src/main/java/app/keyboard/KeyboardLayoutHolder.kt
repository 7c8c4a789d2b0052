package app.keyboard

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.login2.KeyboardHeightListener

/**
 * Makes the content of a full-screen activity shrink above the soft keyboard, which
 * adjustResize does not do there. Built once per activity; it listens to layout changes of the
 * content view and KeyboardHeightListener sets the content height.
 */
class KeyboardLayoutHolder(activity: Activity) {
    /** The activity's own content view, whose height is adjusted. */
    @JvmField
    val host: View = activity.findViewById<FrameLayout>(android.R.id.content)!!.getChildAt(0)

    @JvmField
    val params: ViewGroup.LayoutParams = host.layoutParams

    /** Visible window height seen at the last adjustment. */
    @JvmField
    var lastHeight: Int = 0

    init {
        host.viewTreeObserver.addOnGlobalLayoutListener(KeyboardHeightListener(this, activity))
    }
}
