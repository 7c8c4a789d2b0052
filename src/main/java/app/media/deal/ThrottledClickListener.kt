package app.media.deal

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * Click handler that drops repeat clicks arriving within minIntervalMillis of the last one, except
 * on Checkable views.
 */
internal class ThrottledClickListener(
    private val view: View,
    private val minIntervalMillis: Long,
    private val activity: MediaEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Checkable views skip the interval check so every toggle is handled. With a 500 ms
        // interval, a click 300 ms after the previous one is ignored.
        if (currentTime - view.lastClickTime > minIntervalMillis || view is Checkable) {
            // The timestamp is kept on the view itself and updated before any handling runs.
            view.lastClickTime = currentTime

            view as FrameLayout

            // Close the first open panel; when none is open, handle the arrow menu
            if (activity.binding.tabTimeline.tag as Boolean) {
                activity.preparePanelToggle()

                activity.toggleTimelinePanel()
                // The arrow for the tab just toggled is reset to its closed state.
                activity.updateArrowIcon(false, activity.binding.tabTimeline.id)

            } else if (activity.binding.tabText.tag as Boolean) {
                activity.preparePanelToggle()

                activity.toggleTextPanel()
                activity.updateArrowIcon(false, activity.binding.tabText.id)

            } else if (activity.binding.tabSticker.tag as Boolean) {
                activity.preparePanelToggle()

                activity.toggleStickerPanel()
                activity.updateArrowIcon(false, activity.binding.tabSticker.id)

            } else if (activity.binding.tabMusic.tag as Boolean) {
                activity.preparePanelToggle()

                activity.toggleMusicPanel()
                activity.updateArrowIcon(false, activity.binding.tabMusic.id)

            } else if (activity.binding.tabFilter.tag as Boolean) {
                activity.preparePanelToggle()

                activity.toggleFilterPanel()
                activity.updateArrowIcon(false, activity.binding.tabFilter.id)

            } else if (activity.binding.tabBackground.tag as Boolean) {
                activity.preparePanelToggle()

                activity.toggleBackgroundPanel()
                activity.updateArrowIcon(false, activity.binding.tabBackground.id)
                activity.binding.tabBackground.id
                activity.TAG

            } else {
                // ivArrow.tag must hold an Int, or the cast throws.
                activity.onStickerMenuClick(activity.binding.ivArrow.tag as Int)
                activity.binding.ivArrow.setImageResource(R.drawable.ic_down)
            }
        }
    }
}
