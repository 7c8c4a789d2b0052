package permission

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galberio.cylador.video.cutout.R
import ui.StatusBarHelper

object PermissionTipHelper {

    @JvmStatic
    fun showPermissionTip(activity: Activity?, title: String?) {
        if (activity == null) {
            return
        }
        // Find the root content view of the activity.
        val contentView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        
        // Inflate the permission notification layout and add it to the root view.
        val notificationView = activity.layoutInflater.inflate(R.layout.layout_permission_notification, contentView, false)
        contentView?.addView(notificationView)

        // Set the title text.
        val titleTextView = notificationView.findViewById<TextView>(R.id.tv_permission_tip)
        // The tip is inflated without attaching and then added, so notificationView is the new tip
        // itself and this lookup stays within it.
        titleTextView?.text = title
    }

    @JvmStatic
    fun addPermissionTip(viewGroup: ViewGroup?, title: String?) {
        viewGroup ?: return
        
        // Inflate the permission notification layout.
        val inflater = LayoutInflater.from(viewGroup.context)
        // Not attached yet, so the returned view is the inflated tip, with layout params generated
        // by viewGroup; it is added below.
        val notificationView = inflater.inflate(R.layout.layout_permission_notification, viewGroup, false)

        // Set the title text.
        val titleTextView = notificationView.findViewById<TextView>(R.id.tv_permission_tip)
        titleTextView?.text = title

        viewGroup.addView(notificationView)

        // Adjust margin to account for the status bar height.
        val layoutParams = notificationView.layoutParams as ViewGroup.MarginLayoutParams
        // The cast requires viewGroup to produce margin-capable layout params, otherwise it throws
        // ClassCastException.
        layoutParams.topMargin = StatusBarHelper.getStatusBarHeight(viewGroup.context)
        notificationView.layoutParams = layoutParams
    }

    @JvmStatic
    fun removeTipFromActivity(activity: Activity?) {
        activity ?: return
        // findViewById returns only the first match, so each call removes at most one tip.
        val tipView = activity.findViewById<View>(R.id.notification_permission_tip_root)
        if (tipView != null) {
            (tipView.parent as? ViewGroup)?.removeView(tipView)
        }
    }

    @JvmStatic
    fun removeTipFromGroup(viewGroup: ViewGroup?) {
        viewGroup ?: return
        val tipView = viewGroup.findViewById<View>(R.id.notification_permission_tip_root)
        if (tipView != null) {
            (tipView.parent as? ViewGroup)?.removeView(tipView)
        }
    }
}
