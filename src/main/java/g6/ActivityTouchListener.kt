/*
 * Routes touch events from two screens through one listener. The constructor picks a kind, 0 for
 * the partition edit screen and 1 for the segment preview, and onTouch casts the stored target
 * back to that screen's type. Pressing shows a temporary state: the comparison turned on with the
 * compare button dimmed, or the person preview hidden with the touched view dimmed. Releasing or
 * cancelling restores it, and both branches consume the event by returning true.
 */
package g6

import analytics.EventReporter
import analytics.UmengEventReporter
import android.view.MotionEvent
import android.view.View
import com.pelvivel.app.cylador.ui.personedit.PersonPartitionEditActivity
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity
import app.util2.invisible
import app.util2.visible

/**
 * Touch listener for two screens: the compare button of PersonPartitionEditActivity
 * (shows the unedited image while pressed) and the preview toggle of SegPreviewActivity
 * (hides the person preview while pressed).
 */
class ActivityTouchListener(private val kind: Int, private val target: Any) : View.OnTouchListener {

    /**
     * Kind 0 selects the compare branch, so the target passed with kind 0 must be a
     * PersonPartitionEditActivity or the cast in onTouch throws.
     */
    constructor(activity: PersonPartitionEditActivity) : this(0, activity)
    constructor(activity: SegPreviewActivity) : this(1, activity)

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only kind 0 is tested, so any other kind, not just 1, goes to the preview branch.
        when (kind) {
            0 -> {
                val activity = target as PersonPartitionEditActivity
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        activity.mBinding.drawZoomImageView.setComparison(true)
                        activity.mBinding.ivCompare.alpha = 0.4f

                        EventReporter.reportClick("person_edit", "compare")
                        UmengEventReporter.reportClick(
                            "person_edit_compare_click",
                            "person_edit",
                            "compare"
                        )
                    }

                    // Cancel is handled like up, so the comparison is switched off even when the
                    // gesture is taken away from the view.
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        activity.mBinding.drawZoomImageView.setComparison(false)
                        activity.mBinding.ivCompare.alpha = 1f
                    }
                }
                // Consuming ACTION_DOWN keeps the rest of the gesture, including UP or CANCEL,
                // coming to this listener, and the view's own onTouchEvent is not called.
                return true
            }

            else -> {
                val activity = target as SegPreviewActivity
                when {
                    event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> {
                        v.alpha = 1.0f
                        activity.binding.ivPreviewPerson.visible = true
                    }

                    event.action == MotionEvent.ACTION_DOWN -> {
                        v.alpha = 0.8f
                        activity.binding.ivPreviewPerson.invisible()
                    }
                }
                return true
            }
        }
    }
}
