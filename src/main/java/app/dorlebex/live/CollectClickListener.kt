/*
 * Toggles whether the previewed item is collected each time the view is clicked, with repeat
 * clicks filtered by a last-click time stored on the view. The tag of the collection icon picks
 * the direction: "0" saves the item through the activity's data view model, and any other tag
 * deletes it. Each branch shows a toast, redraws the icon and reports the change to both analytics
 * reporters.
 */
package app.dorlebex.live

import analytics.EventReporter
import analytics.UmengEventReporter
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvivel.app.cylador.ui.segment.preview.SegPreviewActivity
import app.security.SecurityUtils
import app.util2.lastClickTime
import app.util2.showToast

class CollectClickListener(val view: View,
                           /**
                            * 点击间隔
                            */
                           val intervalMillis: Long,
                           val activity: SegPreviewActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // A click within intervalMillis of the last accepted one is dropped, but a Checkable view
        // always passes. For example, with a 500 ms interval and a last click at 1000, a click at
        // 1400 gives 400, which is not more than 500, so nothing happens.
        if (now - view.lastClickTime > intervalMillis || view is Checkable) {
            view.lastClickTime = now
            view as ConstraintLayout
            //如果当前未收藏
            if ("0" == activity.binding.ivCollection.tag) {
                showToast(activity, "收藏成功")
                activity.updateCollectionIcon(true, true)

                activity.dataViewModel.saveImage(SecurityUtils.imageBeanToItem(activity.data, activity.fromType))
                EventReporter.reportCollection("seg", activity.data.id, "collection")
                UmengEventReporter.reportCollection("seg", activity.data.id, "collection")
            } else {
                showToast(activity, "已取消收藏")
                //如果已收藏
                activity.updateCollectionIcon(false, true)
                activity.dataViewModel.deleteImage(SecurityUtils.imageBeanToItem(activity.data, activity.fromType))
                // Removal reports under the same "seg" category as saving, but with a different
                // action string.
                EventReporter.reportCollection("seg", activity.data.id, "layer_count")
                UmengEventReporter.reportCollection("seg", activity.data.id, "layer_count")
            }
        }
    }
}
