/*
 * Starts the save flow. It first replaces the activity's videoFinish with EmptyLambda, then runs
 * SaveResultContinuation in the activity's lifecycleScope, which is cancelled when the activity is
 * destroyed.
 */
package app.videopreview

import androidx.lifecycle.lifecycleScope
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import kotlinx.coroutines.launch

class SaveLaunchLambda(val activity: VideoManagerActivity, val workerBean: WorkerBean) : Function0<Unit> {
	override fun invoke() {
		activity.videoFinish = EmptyLambda
		activity.lifecycleScope.launch { SaveResultContinuation(activity, workerBean).invoke() }
	}
}
