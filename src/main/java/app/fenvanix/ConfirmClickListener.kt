/*
 * Starts face detection for the chosen photo on a confirm tap. It hides the replace and confirm
 * buttons and the preview, then builds a DetectFragment for the path held in the clicked view's
 * tag. It wires that fragment's loading, result and error callbacks to FenvaNixActivity and adds
 * it to fragment_container. activity.detectFragment is replaced on each accepted tap. The photo
 * source read from the replace button's tag sets both the error index and a click event sent to
 * two analytics reporters.
 */
package app.fenvanix

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import analytics.EventReporter
import analytics.UmengEventReporter
import app.imageload.DetectFragment
import app.util2.hide
import app.util2.lastClickTime
import app.util2.show
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.fenvanix.FenvaNixActivity
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

class ConfirmClickListener(
    private val view: View,
    private val throttleMillis: Long,
    private val activity: FenvaNixActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Taps within throttleMillis of the last accepted one are dropped, unless the view is
        // Checkable, which passes every time; the time is kept through the view's lastClickTime.
        if (currentTime - view.lastClickTime > throttleMillis || view is Checkable) {
            view.lastClickTime = currentTime
            //选择页面
            view as ConstraintLayout
            activity.mBinding.btnReplace.hide()
            activity.mBinding.btnConfirm.hide()
            // The clicked view's tag must be a non-null String path, or this cast throws.
            val inputPath = view.tag as String
            // The replace button's tag holds the photo's source: 2001 the camera, 2002 the album.
            val source = activity.mBinding.btnReplace.tag
            // Camera gives 0, album 1, and anything else, including a null tag, gives 2;
            // OnErrorLambda receives this index.
            val index = if (source == 2001) {
                0
            } else if (source == 2002) {
                1
            } else {
                2
            }
            activity.mBinding.photoPreview.hide()
            // The arguments carry the path, type 0 and the more-face flag set to true.
            activity.detectFragment = DetectFragment().apply {
                arguments =
                    bundleOf(
                        "params:path" to inputPath,
                        "params:type" to 0,
                        "params:more:face" to true
                    )
                onLoadingShown = ActivityCheckLambda(this@ConfirmClickListener.activity)
                onLoadingDismissed = ActivityGuardLambda(this@ConfirmClickListener.activity)
            }

            // The result and error callbacks are set before the fragment is added, so it never
            // starts without them.
            activity.detectFragment.onResult = OnCropResultLambda(activity, inputPath)
            activity.detectFragment.onError = OnErrorLambda(activity, index)
            // commitAllowingStateLoss lets the add go through even after the activity's state is
            // saved, though that add may then be lost on restore.
            activity.supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    activity.detectFragment,
                    "tag_detect_dialog"
                )
                .show(activity.detectFragment)
                .commitAllowingStateLoss()
            activity.mBinding.fragmentContainer.show()
            // This follows the same source mapping as index, as text for analytics.
            val type = if (source == 2001) {
                "camera"
            } else if (source == 2002) {
                "album"
            } else {
                "other"
            }
            val eventKey = "click"
            val event = JSONObject().apply {
                put("type", type)
                put("page", "face_modify")
                put("btn", "confirm")
            }
            // If EventReporter.instance is null the JSON event is skipped, but the Umeng event
            // below is still sent with the same three fields under modify_click.
            EventReporter.instance?.reportJsonEvent(eventKey, event)
            val umengEvent = hashMapOf<String, String>()
            umengEvent["type"] = type
            umengEvent["page"] = "face_modify"
            umengEvent["btn"] = "confirm"
            MobclickAgent.onEvent(
                UmengEventReporter.instance.context,
                "modify_click",
                umengEvent
            )
        }
    }

}
