/*
 * Cancels the subscription through PayManager on the IO dispatcher and reports the outcome with a
 * toast. It sets the view model's loading flag around the call. Code 200 reloads the subscription
 * detail before the success toast, and 400 shows its own message. Any other code, or a call that
 * threw, shows the failure toast.
 */
package app.result

import alipay.sign.PayManager
import app.util2.AppUtils.getString
import com.pelvivel.app.cylador.CylaDorApp
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CancelSubscribeAction internal constructor(private val viewModel: SubscriptionViewModel) {
    internal suspend fun run() {
        viewModel.loading.value = true
        val response =
            withContext(Dispatchers.IO) {
                // The exception is caught inside the IO block, so a failed call becomes null
                // instead of leaving run early, and loading is still reset below.
                try {
                    PayManager.unsubscribe(1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        // withContext resumes on the caller's dispatcher, so this LiveData write and the toasts
        // run where run was launched.
        viewModel.loading.value = false
        val code = response?.message?.code
        // A null code (the call threw, or the response has no message) and any code other than 200
        // or 400 both end in the failure toast.
        when (code) {
            200 -> {
                viewModel.loadDetail()
                CylaDorApp.getInstance().showToast(getString(R.string.cancel_subscribe_success))
            }
            400 -> {
                CylaDorApp.getInstance().showToast(getString(R.string.repeat_cancel_subscribe_success))
            }
            null -> {
                CylaDorApp.getInstance().showToast(getString(R.string.cancel_subscribe_failed))
            }
            else -> CylaDorApp.getInstance().showToast(getString(R.string.cancel_subscribe_failed))
        }
    }
}
