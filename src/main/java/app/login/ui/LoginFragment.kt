/*
 * Starts the phone-number login flow and ties its callbacks to this fragment. startLogin registers
 * a callback with PhoneLoginHelper, sets which bottom buttons show, and only then opens the
 * one-key page, so the page's events reach that callback. A bottom-button click can start a vendor
 * login whose listener adds and removes an overlay on the login activity's window, found again by
 * a fixed view id.
 */
package app.login.ui

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.createViewModelLazy
import app.callback.LoginRequest
import app.login3.LoginCallbackAdapter
import app.member.MemberViewModel
import app.prefs.ActivityTracker
import app.ui.base.BasePermissionFragment
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import app.binding.DialogLoadingProgressBinding
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.tools.pay.platform.Huawei

open class LoginFragment : BasePermissionFragment() {

    /**
     * Scoped to the host activity's ViewModelStore, so it is the same MemberViewModel instance
     * that other fragments of that activity get.
     */
    private val viewModelLazy = createViewModelLazy(
        MemberViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    val viewModel get() = viewModelLazy.value

    fun addHuaweiLoginLoadingView() {
        val topActivity = ActivityTracker.ActivityCallbacks.tracker.getStartedActivity()
        // Nothing is added unless the started activity is the login page, so the overlay never
        // lands on another screen.
        if (topActivity is PlNoteLoginActivity) {
            val decorView = topActivity.window.decorView as FrameLayout
            val loadingView = DialogLoadingProgressBinding.inflate(LayoutInflater.from(topActivity)).root
            // This fixed id is how removeLoadingView finds the view later.
            loadingView.id = R.id.huawei_login_loading_view
            decorView.addView(loadingView)
            // Deferred to the next message-loop pass so the overlay is raised above any views
            // added to the decor in the meantime.
            decorView.post { loadingView.bringToFront() }
        }
    }

    fun removeLoadingView() {
        val topActivity = ActivityTracker.ActivityCallbacks.tracker.getStartedActivity()
        if (topActivity is PlNoteLoginActivity) {
            val decorView = topActivity.window.decorView as ViewGroup
            val loadingView = decorView.findViewById<View>(R.id.huawei_login_loading_view)
            if (loadingView != null) {
                // Removes the view and requests a new layout pass.
                decorView.removeView(loadingView)
            }
        }
    }

    fun startLogin(loginSuccess: () -> Unit) {
        val loginCallback = object : LoginCallbackAdapter() {
            override fun onLoginSuccess(type: String) {
                viewModel.loadUser()
                loginSuccess()
            }

            override fun onLoginFailed(type: String, code: String, reason: String, msg: String) {
                super.onLoginFailed(type, code, reason, msg)
                //错误回调
                if (reason == "H3017") {
                    showToast(R.string.login_failed_both_vip)
                } else if ("sms_login" == type) { //如果是短信登录
                    showToast(R.string.failed_to_verify_sms_code)
                }
            }

            override fun onPageChanged(type: String) {
            }

            override fun onBottomButtonClick(type: String) {
                super.onBottomButtonClick(type)
                //登录页点击底部华为登录按钮回调
                if (!((type == "one_key_login" && PhoneLoginHelper.oneKeyPrivacyState) || (type == "sms_login" && PhoneLoginHelper.smsPrivacyState))) {
                    showToast(getString(R.string.member_privacy_toast_tips))
                } else {
                    // If the fragment is detached, no login starts and the login page stays open.
                    val activity = activity ?: return
                    Huawei.login(LoginRequest(activity), HuaweiLoginListener(this@LoginFragment, loginSuccess))
                    //关闭登录界面
                    PhoneLoginHelper.closeLoginPage()
                }
            }

            override fun onAliResult(aliCode: String, aliMsg: String) {
                super.onAliResult(aliCode, aliMsg)
            }

            override fun onSmsCodeFailed(code: String, reason: String, msg: String) {
                super.onSmsCodeFailed(code, reason, msg)
                showToast(R.string.failed_to_get_sms_code)
            }
        }
        PhoneLoginHelper.setLoginCallBack(loginCallback)

        // 配置华为登录按钮
        val shouldShowHuawei = Build.MANUFACTURER.equals("huawei", true) || Build.MANUFACTURER.equals("wiko", true)
        PhoneLoginHelper.setBottomBtnShow(shouldShowHuawei to shouldShowHuawei, honorBtnPair = false to false)

        // 启动一键登录页面
        PhoneLoginHelper.startOneKeyLogin(requireActivity())
    }
}
