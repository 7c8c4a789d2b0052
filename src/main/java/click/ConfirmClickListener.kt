package click

import alipay.sign.PayManager
import alipay.sign.PayPreferences
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import app.prefs.AppPrefs
import app.util2.AppUtils
import app.util2.lastClickTime
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.UserBean
import com.pelvivel.app.cylador.ui.usercenter.AccountDestroyActivity
import com.tools.pay.net.Request
import event.LogOutEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The account-deletion screen's confirm button: ends the account on the pay/user server (its only
 * account-ending call, GET /api/v1/user/logout), forgets the user here and tells the screens
 * (LogOutEvent), on which the deletion screen closes. Debounced like the other click listeners.
 */
class ConfirmClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: AccountDestroyActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        if (current - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = current
            activity.lifecycleScope.launch {
                if (!withContext(Dispatchers.IO) { endAccount() }) {
                    activity.showToast(R.string.account_destroy_failed)
                    return@launch
                }
                AppPrefs.userToken = ""
                AppPrefs.user = UserBean()
                PayPreferences.isLogin = false
                // The device is registered again as a new, anonymous user.
                PayManager.fetchUserInfo()
                // The screens forget the user; this one closes.
                AppUtils.postEvent(LogOutEvent())
            }
        }
    }

    private fun endAccount(): Boolean = try {
        val request = okhttp3.Request.Builder().url(Request.getBaseUrl() + "/api/v1/user/logout").get().build()
        Request.client.newCall(request).execute().use { response ->
            val json = JSONObject(response.body?.string() ?: "")
            json.getJSONObject("message").getInt("code") == 200 && json.optBoolean("data")
        }
    } catch (e: Exception) {
        false
    }
}
