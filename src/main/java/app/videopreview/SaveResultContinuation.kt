/*
 * Handles the outcome of a save, with shareFile deciding success. On success it shows a toast, at
 * most one SaveSuccessDialog and possibly an ad, then reports success; on failure it only reports
 * fail. Both results go to both reporters. The dialog's share buttons forward to the screen's own
 * buttons, and its dismiss handler repeats the save-button restyling of DismissListener kind 0.
 */
package app.videopreview

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import analytics.EventReporter
import analytics.UmengEventReporter
import app.login.ui.MultiAnimationListener
import app.util2.AppUtils
import app.util2.hide
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.bean.isGif
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.pelvivel.app.cylador.widget.SaveSuccessDialog
import kotlinx.coroutines.launch

class SaveResultContinuation(val activity: VideoManagerActivity, val workerBean: WorkerBean) {
	suspend fun invoke() {
		if (activity.shareFile(workerBean)) {
			activity.showToast(activity.getString(R.string.save_success))
			// 显示保存成功dialog
			if (activity.supportFragmentManager.findFragmentByTag("save_success_tag") == null) {
				val dialog = SaveSuccessDialog().apply {
					arguments = bundleOf(
						"arg_from_page" to this@SaveResultContinuation.activity.fromPage,
						"arg_source_id" to this@SaveResultContinuation.activity.sourceId,
						"arg_worker_bean" to workerBean,
					)
				}
				dialog.setShowListener(ActivityCheckAction(activity))
				dialog.setDismissListener(ActivityNullCheck(activity))
				val dispatcher = activity.adConfig
				// elapsed is measured from the dispatcher's firstTime: with intervalTime 60000 and
				// firstTime 30000 ms ago, elapsed is 30000 and no ad runs.
				val elapsed = System.currentTimeMillis() - dispatcher.firstTime
				val inProtectTime = dispatcher.isInProtectTime()
				// Only run when the switch is on, outside the protect time, past the interval and within the show limit
				if (dispatcher.isAdSwitchOn() && !inProtectTime && elapsed >= dispatcher.intervalTime &&
					dispatcher.lastTime <= dispatcher.maxShowCount && !AppUtils.isFeatureEnabled()
				) {
					activity.lifecycleScope.launch {
						DelayedShowAdRunnable().run()
					}
				}
				dialog.show(activity.supportFragmentManager, "save_success_tag")
				// Forward the dialog's share buttons to the matching buttons of the screen.
				dialog.onClickListener = View.OnClickListener { view ->
					when (view.id) {
						R.id.tv_douyin -> {
							dialog.dismiss()
							activity.binding.tvDouyin.performClick()
						}
						R.id.tv_friend -> {
							dialog.dismiss()
							activity.binding.tvFriend.performClick()
						}
						R.id.tv_kuaishou -> {
							dialog.dismiss()
							activity.binding.tvKuaishou.performClick()
						}
						R.id.tv_wechat -> {
							dialog.dismiss()
							activity.binding.tvWechat.performClick()
						}
						else -> {
						}
					}
				}
				// Non-GIF results lose the GIF and share buttons and animate the save button to
				// dp_141 over 300 ms; updateSaveLabel(1, workerBean) runs for every result.
				dialog.onDismissListener = DialogInterface.OnDismissListener {
					if (!workerBean.isGif()) {
						activity.binding.tvOutGif.hide()
						activity.binding.tvShare.hide()
						// 如果视频，则修改button的宽度
						ValueAnimator.ofInt(activity.getSaveWidth(), AppUtils.getDimenPixels(R.dimen.dp_141)).apply {
							addUpdateListener(MultiAnimationListener(activity))
							interpolator = DecelerateInterpolator()
							duration = 300
							start()
						}
						activity.lifecycleScope.launch { activity.springAnimationCoroutine() }
					}
					activity.updateSaveLabel(1, workerBean)
				}
			}
			// Both reporters receive the same fromPage, sourceId and result string.
			EventReporter.reportSaveResult(activity.fromPage, activity.sourceId, "success")
			UmengEventReporter.reportSaveResult(activity.fromPage, activity.sourceId, "success")
		} else {
			EventReporter.reportSaveResult(activity.fromPage, activity.sourceId, "fail")
			UmengEventReporter.reportSaveResult(activity.fromPage, activity.sourceId, "fail")
		}
	}
}
