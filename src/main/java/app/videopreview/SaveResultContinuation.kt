package app.videopreview

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import analytics.EventReporter
import analytics.UmengEventReporter
import app.click.ActionClickListener
import app.util2.isAdFree
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.pelvivel.app.cylador.widget.SaveSuccessDialog
import kotlinx.coroutines.launch

/**
 * Runs after a save: shares the file, shows the success dialog on success, and reports "success"
 * or "fail" to both analytics reporters.
 */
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
				val dispatcher = activity.dispatcher
				val elapsed = System.currentTimeMillis() - dispatcher.firstTime
				val inProtectTime = dispatcher.isInProtectTime()
				// Only run when the switch is on, outside the protect time, past the interval and within the show limit
				if (dispatcher.isAdSwitchOn() && !inProtectTime && elapsed >= dispatcher.intervalTime() &&
					dispatcher.showCount <= dispatcher.maxShowCount() && !isAdFree()
				) {
					// The ad runs in its own coroutine, so the dialog below is shown without
					// waiting for it.
					activity.lifecycleScope.launch {
						DelayedShowAdRunnable().run()
					}
				}
				dialog.show(activity.supportFragmentManager, "save_success_tag")
				dialog.onClickListener = ActionClickListener(dialog, activity)
				dialog.dismissListener2 = DismissListener(workerBean, activity)
			}
			// Both reporters get the same label; on failure no dialog is shown.
			EventReporter.reportSaveResult(activity.fromPage, activity.sourceId, "success")
			UmengEventReporter.reportSaveResult(activity.fromPage, activity.sourceId, "success")
		} else {
			EventReporter.reportSaveResult(activity.fromPage, activity.sourceId, "fail")
			UmengEventReporter.reportSaveResult(activity.fromPage, activity.sourceId, "fail")
		}
	}
}
