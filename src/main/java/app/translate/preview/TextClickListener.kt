/*
 * Handles a throttled click on a text view in the preview screen by reporting the click and
 * storing a pending action on the activity. That action either opens the media chooser or passes
 * the selected face image to the activity. The member screen is opened unless the device is
 * low-end. On a low-end device the action runs at once, is cleared, and a free trial is counted.
 */
package app.translate.preview

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import analytics.EventReporter
import analytics.UmengEventReporter
import app.prefs.AppPrefs
import app.ui.base.ImagePickerFragment
import app.util2.AppUtils
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.member.MemberActivity
import com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity

class TextClickListener(
    val view: View,
    val throttleInterval: Long,
    val activity: TranPreviewActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = view.lastClickTime
        if (currentTime - lastClickTime > throttleInterval || view is Checkable) {
            view.lastClickTime = currentTime
            val binding =
                (view as TextView)

            EventReporter.reportMemberClick(activity.funcFrom + "_bj_dc")
            activity.pendingRunnable = Runnable {
                if (activity.imageListViewModel.faceImages.isEmpty()) {
                    ImagePickerFragment.showMediaChooser(activity)
                    // The second argument is 1 here, when there are no face images, and 0 in the
                    // other branch.
                    EventReporter.reportMakeClick("tran", 1, activity.imageBean.id)
                    UmengEventReporter.reportMakeClick("tran", 1, activity.imageBean.id)
                } else {
                    val imageUrl = activity.imageListViewModel.getSelectedImage()?.imageUrl
                    val sourceType = activity.imageListViewModel.getSelectedImage()?.sourceType
                    EventReporter.reportMakeClick("tran", 0, activity.imageBean.id)
                    UmengEventReporter.reportMakeClick("tran", 0, activity.imageBean.id)
                    // With face images present, an empty or missing URL opens the chooser, and a
                    // URL with a null source type does nothing.
                    if (TextUtils.isEmpty(imageUrl)) {
                        ImagePickerFragment.showMediaChooser(activity)
                    } else if (sourceType != null) {
                        activity.handleSelectedImage(imageUrl!!, 0, sourceType)
                    }
                }
            }

            if (!AppUtils.isLowEndDevice()) {
                MemberActivity.start(activity, "tran", activity.funcFrom)
            } else {
                activity.pendingRunnable?.run()
                activity.pendingRunnable = null
                AppPrefs.incrementFreeTrailCount()
            }
        }
    }
}
