/*
 * Switches the owning fragment to its video list on click: hides the image list, shows the video
 * list, sets mediaType and refreshes the empty state from the video adapter.
 */
package app.mediaedit

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import app.util2.hide
import app.util2.lastClickTime
import app.util2.show

class ModeSwitchClickListener(
    private val view: View,
    private val minIntervalMillis: Long,
    private val owner: LocalMediaFolderFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        // The throttle checks the constructor's view, not the clicked one; Checkable views always
        // pass, otherwise with 500 ms a click 300 ms later is ignored.
        if (now - this.view.lastClickTime > minIntervalMillis || this.view is Checkable) {
            this.view.lastClickTime = now
            val host = this.view as RadioButton
            owner.binding.rvAddBgImageData.hide()
            owner.binding.rvAddBgVideoData.show()
            // This tab sets mediaType 8 but passes 1 to showEmptyState; the image tab uses 0 for both.
            owner.mediaType = 8
            owner.showEmptyState(owner.videoAdapter, 1)
        }
    }
}
