package click

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import app.cutout.remote.UserInfoRepository
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.usercenter.UserCenterActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * The profile screen's user block: fetches the user again (UserInfoRepository stores it) and shows
 * the name and id it brings. Debounced like the other click listeners.
 */
class UserInfoClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: UserCenterActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        if (current - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = current
            activity.lifecycleScope.launch {
                UserInfoRepository().observeUserInfo().catch { }.collect { user ->
                    activity.binding.tvName.text = user.name
                    activity.binding.tvId.text = user.uuid
                }
            }
        }
    }
}
