/*
 * Handles dialog dismissal for two unrelated screens. The private kind flag is set by whichever
 * secondary constructor is used, and it decides how the untyped first and second fields are cast
 * and which branch runs. Kind 0 restyles the video manager's save button, and kind 1 reschedules
 * work on a picture selector's handler.
 */
package app.videopreview

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import app.login.ui.MultiAnimationListener
import app.util2.AppUtils
import app.util2.hide
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.bean.isGif
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.luck.picture.lib.PictureSelectorActivity
import kotlinx.coroutines.launch
import ta.DelayedDismissRunnable

/**
 * Only the two constructors below set kind, so it always agrees with the types of first and
 * second; any other pairing would fail with ClassCastException in onDismiss.
 */
class DismissListener private constructor(
	private val kind: Int,
	private val first: Any,
	private val second: Any,
) : DialogInterface.OnDismissListener {

	constructor(bean: WorkerBean, activity: VideoManagerActivity) : this(0, bean, activity)

	constructor(owner: PictureSelectorActivity, value: String) : this(1, owner, value)

	override fun onDismiss(dialog: DialogInterface?) {
		when (kind) {
			0 -> {
				val bean = first as WorkerBean
				val activity = second as VideoManagerActivity
				if (!bean.isGif()) {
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
				activity.updateSaveLabel(1, bean)
			}
			else -> {
				val owner = first as PictureSelectorActivity
				val value = second as String
				// Removes the pending X callback first, so only the DelayedDismissRunnable
				// carrying value runs, 30 ms later; a failure while dismissing Q is printed and
				// not rethrown.
				owner.h.removeCallbacks(owner.X)
				owner.h.postDelayed(DelayedDismissRunnable(owner, value), 30)
				try {
					val loadingDialog = owner.Q
					if (loadingDialog != null && loadingDialog.isShowing) {
						owner.Q.dismiss()
					}
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
		}
	}

}
