/*
 * Opens the bottom share sheet for a saved result and logs that it was shown. After the same time
 * throttle as the other listeners, it inflates dialog_share and binds its views by hand into
 * SimpleRootBinding. It then styles an AlertDialog window to sit full width at the bottom and
 * wires each share target to its own listener. Finally it shows the dialog and reports page_show
 * to EventReporter and result_page_show to Umeng, with identical fields.
 */
package app.videopreview

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import analytics.EventReporter
import analytics.UmengEventReporter
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.umeng.analytics.MobclickAgent
import app.binding.SimpleRootBinding
import org.json.JSONObject

class ShareDialogClickListener(
	@JvmField val tv: View,
	@JvmField val interval: Long,
	@JvmField val activity: VideoManagerActivity,
) : View.OnClickListener {
	override fun onClick(v: View) {
		val current = System.currentTimeMillis()
		// The throttle reads and writes tv's lastClickTime, not the clicked view's; Checkable
		// views skip it.
		if (current - tv.lastClickTime > interval || tv is Checkable) {
			tv.lastClickTime = current
			// This line is only a type check: if tv is not a TextView, it throws
			// ClassCastException here.
			tv as TextView

			// The view is inflated with no parent, so the root's own layout params are dropped;
			// the window attributes below set its size instead.
			val view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null, false)
			// Each child is required. A missing one throws NullPointerException naming the
			// resource, before any dialog is created.
			val layoutShareType = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_share_type)
				?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_share_type))
			val tvCancel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_cancel)
				?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_cancel))
			val tvDouyin = ViewBindings.findChildViewById<TextView>(view, R.id.tv_douyin)
				?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_douyin))
			val tvFriend = ViewBindings.findChildViewById<TextView>(view, R.id.tv_friend)
				?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_friend))
			val tvKuaishou = ViewBindings.findChildViewById<TextView>(view, R.id.tv_kuaishou)
				?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_kuaishou))
			val tvShareTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_share_title)
				?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_share_title))
			val tvWechat = ViewBindings.findChildViewById<TextView>(view, R.id.tv_wechat)
				?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_wechat))
			// The root must be a ConstraintLayout, or this cast throws.
			val toBinding = SimpleRootBinding(view as ConstraintLayout, layoutShareType, tvCancel, tvDouyin, tvFriend, tvKuaishou, tvShareTitle, tvWechat)

			val dialog = AlertDialog.Builder(activity).create()
			// Clearing the decor padding keeps the MATCH_PARENT width from being inset by the
			// window's default padding.
			dialog.window?.decorView?.setPadding(0, 0, 0, 0)
			val lp = dialog.window?.attributes
			lp?.gravity = Gravity.BOTTOM

			lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
			lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
			// Assigning the attributes back to the window is what applies the gravity and size
			// changes.
			dialog.window?.attributes = lp
			dialog.window?.setBackgroundDrawableResource(R.drawable.feed_window_bg)
			// Every share target uses a 300 ms throttle and receives both the dialog and the
			// activity; cancel receives only the dialog.
			toBinding.tvKuaishou.setOnClickListener(DialogDismissThenActionClickListener(toBinding.tvKuaishou, 300, dialog, activity))
			toBinding.tvDouyin.setOnClickListener(DialogDismissThenTabClickListener(toBinding.tvDouyin, 300, dialog, activity))
			toBinding.tvWechat.setOnClickListener(DialogDismissThenOptionClickListener(toBinding.tvWechat, 300, dialog, activity))
			toBinding.tvFriend.setOnClickListener(DialogDismissThenSelectClickListener(toBinding.tvFriend, 300, dialog, activity))
			toBinding.tvCancel.setOnClickListener(DialogDismissClickListener(toBinding.tvCancel, 300, dialog))
			dialog.setView(toBinding.root)
			dialog.show()
			val json = JSONObject().apply {
				put("type", activity.sourceId)
				put("from", activity.fromPage)
				put("page", "result_page")
			}
			EventReporter.instance.reportJsonEvent("page_show", json)

			val map = HashMap<String, String>()
			map["type"] = activity.sourceId
			map["from"] = activity.fromPage
			map["page"] = "result_page"
			MobclickAgent.onEvent(UmengEventReporter.instance.context, "result_page_show", map)
		}
	}

}
