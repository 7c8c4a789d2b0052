/*
 * Shows the app-not-installed toast on click, throttled by the time stored on v rather than on the
 * clicked view.
 */
package app.videopreview

import android.view.View
import android.widget.Checkable
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import app.util2.lastClickTime
import app.util2.showToast

class AppNotInstalledClickListener(
	@JvmField val v: View,
	@JvmField val interval: Long,
	@JvmField val activity: VideoManagerActivity
) : View.OnClickListener {
	override fun onClick(view: View) {
		val current = System.currentTimeMillis()
		// Checkable views always pass, so a toggle never loses a click to the throttle.
		if (current - v.lastClickTime > interval || v is Checkable) {
			v.lastClickTime = current
			activity.showToast(activity.getString(R.string.app_not_installed))
		}
	}
}
