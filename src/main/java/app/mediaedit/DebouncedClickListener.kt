package app.mediaedit

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RadioButton
import app.util2.hide
import app.util2.lastClickTime
import app.util2.show

/**
 * Ignores clicks that follow the previous one within [interval] ms, unless the view is checkable.
 * The constructor used fixes the action: the mannequin panel's close icon cancels the panel; the
 * local media folder's picture tab shows the picture list.
 */
class DebouncedClickListener private constructor(
    private val view: View,
    private val interval: Long,
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    constructor(view: View, interval: Long, fragment: MannequinPanelFragment) :
        this(view, interval, 0, fragment)

    constructor(view: View, minIntervalMillis: Long, owner: LocalMediaFolderFragment) :
        this(view, minIntervalMillis, 1, owner)

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // The interval is checked against the constructor's view, not the clicked one, and a
        // Checkable view passes whatever the interval.
        if (currentTime - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = currentTime
            when (kind) {
                0 -> {
                    val fragment = target as MannequinPanelFragment
                    val imageView = view as ImageView
                    fragment.listener?.onCancel()
                }
                else -> {
                    val owner = target as LocalMediaFolderFragment
                    // Throws ClassCastException unless that view is a RadioButton.
                    val host = view as RadioButton
                    owner.binding.rvAddBgImageData.show()
                    owner.binding.rvAddBgVideoData.hide()
                    owner.mediaType = 0
                    owner.showEmptyState(owner.imageAdapter, 0)
                }
            }
        }
    }
}
