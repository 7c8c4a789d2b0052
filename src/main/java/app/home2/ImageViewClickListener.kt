/*
 * Forwards a throttled tap on an image to flBackEndContent, so it takes that view's click path.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.util2.lastClickTime
import app.util2.setLastClickTime

class ImageViewClickListener(private val target: View, private val interval: Long, private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val clickTime = System.currentTimeMillis()
        // A tap counts only after more than interval ms since the last one; Checkable targets are
        // never throttled.
        if (clickTime - lastClickTime(target) > interval || target is Checkable) {
            target.lastClickTime = clickTime
            // target must be an ImageView, or this cast throws before the click is forwarded.
            val imageView = target as ImageView
            fragment.binding.flBackEndContent.performClick()
        }
    }
}
