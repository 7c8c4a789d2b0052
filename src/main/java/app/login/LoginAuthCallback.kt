/*
 * Bridges the auth SDK's UI click and token callbacks to the app's phone-login flow. The context
 * field holds whatever the chosen constructor or init supplied, and the callbacks cast it to what
 * they need: AuthUiBuilder in onClick, Activity in the token callbacks, Context in getUtdid.
 * onClick maps event codes to quitting the auth page, storing the privacy checkbox state or
 * opening a protocol page. onTokenSuccess hides loading and, once a token arrives, launches a
 * one-key login request on a main scope. onTokenFailed reports failure or cancel, may open
 * PlNoteLoginActivity and tears the page down, with isInitialized in LoginUiConfig linking the two
 * token callbacks.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import app.config.ConfigHolder
import report.ErrorReporter
import app.login2.AuthUiBuilder
import app.login2.FlowFunction
import app.login2.LoginErrorHandler
import app.login2.LoginExceptionHandler
import app.login2.OneKeyLoginResultHandler
import app.login2.OneKeyLoginSuspend
import app.login2.PhoneLoginLog
import app.login3.LoadDialogCallback
import app.login3.LoginApi
import app.login3.LoginCallback
import app.request.LoginRequestBuilder
import app.scope.CommonUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.ta.utdid2.device.UTDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import phone.login.LoginUiConfig
import java.lang.reflect.Field

open class LoginAuthCallback : AuthUIControlClickListener, TokenResultListener {

    // Holds the activity, application context, auth UI builder, field or SparseArray, depending on the constructor
    @JvmField
    var context: Any? = null

    constructor(activity: Activity) {
        context = activity
    }

    /**
     * Only type 3 stores an empty SparseArray; any other value, including the 0 that getInstance
     * passes, leaves context null.
     */
    constructor(type: Int) {
        if (type != 3) {
            return
        }
        context = SparseArray<Any>()
    }

    constructor(builder: AuthUiBuilder) {
        context = builder
    }

    constructor(field: Field) {
        context = field
    }

    /**
     * Replaces whatever a constructor stored with the application context, after ConfigHolder.init
     * has run.
     */
    open fun init(context: Context) {
        ConfigHolder.init()
        this.context = context.applicationContext
    }

    /**
     * Any Throwable from the cast or the lookup is reported and replaced by the fixed fallback
     * string instead of propagating.
     */
    open fun getUtdid(): String {
        return try {
            UTDevice.getUtdid(context as Context)
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            "getUtdidEx"
        }
    }

    override fun onClick(code: String, context: Context, jsonObj: String?) {
        // A null or empty payload gives null and malformed JSON gives an empty object, so the
        // checkbox branch reads false in both cases; the protocol branches assume a payload is
        // present.
        val jsonData: JSONObject? = try {
            if (!jsonObj.isNullOrEmpty()) JSONObject(jsonObj) else null
        } catch (e: JSONException) {
            JSONObject()
        }

        // Branches that quit the page or open a protocol require context to be the AuthUiBuilder
        // passed to that constructor.
        when (code) {
            "700000" -> {
                PhoneLoginLog.logDebug("DialogBottomConfig", "点击了授权页默认返回按钮")
                (this.context as AuthUiBuilder).mPhoneNumberAuthHelper.quitLoginPage()
            }
            "700001" -> {
                PhoneLoginLog.logDebug("DialogBottomConfig", "点击了授权页默认切换其他登录方式")
            }
            "700002" -> {
                jsonData?.optBoolean("isChecked")
            }
            "700003" -> {
                val oneKeyPrivacyState = jsonData?.optBoolean("isChecked") ?: false
                PhoneLoginHelper.oneKeyPrivacyState = oneKeyPrivacyState
                PhoneLoginLog.logDebug(
                    "DialogBottomConfig",
                    "checkbox状态变为" + oneKeyPrivacyState
                )
            }
            "700004" -> {
                val name = jsonData!!.optString("name")
                val url = jsonData.optString("url")
                PhoneLoginLog.logDebug("DialogBottomConfig", "点击协议，name: $name, url: $url")
                (this.context as AuthUiBuilder).openProtocolPage(url, name)
            }
            "700009" -> {
                val name = jsonData!!.optString("name")
                val url = jsonData.optString("url")
                PhoneLoginLog.logDebug("DialogBottomConfig", "二次弹窗点击协议，name: $name, url: $url")
                (this.context as AuthUiBuilder).openProtocolPage(url, name)
            }
            "700010" -> {
                PhoneLoginLog.logDebug(
                    "DialogBottomConfig",
                    "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制"
                )
                (this.context as AuthUiBuilder).mPhoneNumberAuthHelper.quitLoginPage()
            }
            "700011" -> {
                PhoneLoginLog.logDebug(
                    "DialogBottomConfig",
                    "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制"
                )
                (this.context as AuthUiBuilder).mPhoneNumberAuthHelper.quitLoginPage()
            }
            else -> {
                PhoneLoginLog.logDebug(
                    "DialogBottomConfig",
                    "code $code" + "jsonObj = " + jsonData.toString()
                )
            }
        }
    }

    override fun onTokenSuccess(result: String) {
        // The shared dialog is dismissed and cleared only when the safe call yields null, as it
        // does when no loading callback is registered.
        val listener = PhoneLoginHelper.mLoadDialogCallback
        listener?.hideLoading() ?: run {
            LoginUiConfig.loadingDialog?.dismiss()
            LoginUiConfig.loadingDialog = null
        }

        try {
            // A parse failure or any exception below is logged and sends the user to
            // PlNoteLoginActivity.
            val tokenRet = TokenRet.fromJson(result)
            // The two codes are checked independently; 600001 calls onAuthPageShown and sets
            // isInitialized, which onTokenFailed reads to pick its failure callback.
            if ("600001" == tokenRet.code) {
                val loginCallback = PhoneLoginHelper.mPlCallback
                loginCallback?.onAuthPageShown()
                PhoneLoginLog.log("唤起授权页成功：$result")
                LoginUiConfig.isInitialized = true
            }
            if ("600000" == tokenRet.code) {
                PhoneLoginLog.log("获取token成功")
                // The token is kept in LoginUiConfig.operatorName and then copied into the
                // request's accessToken.
                LoginUiConfig.operatorName = tokenRet.token

                val request = OneKeyLoginRequestBean().apply {
                    accessToken = LoginUiConfig.operatorName
                }

                // Without a Retrofit instance no request is sent, yet the log and listener removal
                // below still run.
                val api = PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)
                if (api != null) {
                    val activity = this.context as Activity
                    val requestBuilder = LoginRequestBuilder()
                    // The builder carries the suspend call plus error and result handlers bound to
                    // the same Activity; the launch wraps it in LoginExceptionHandler and runs
                    // FlowFunction on Dispatchers.Main.
                    requestBuilder.block = { api.OneKeyLoginSuspend(request) }
                    requestBuilder.errorHandler = LoginErrorHandler(activity)
                    requestBuilder.onResult = OneKeyLoginResultHandler(activity)
                    CommonUtils.createMainScope().launch(
                        LoginExceptionHandler(requestBuilder),
                        block = FlowFunction(Dispatchers.Main, requestBuilder, null)
                    )
                }

                PhoneLoginLog.log("PhoneLoginHelper", "token = ***")
                LoginUiConfig.authHelper?.setAuthListener(null)
            }
        } catch (e: Exception) {
            PhoneLoginLog.logDebug("PhoneLoginHelper", "onTokenSuccess catch Exception${e.message}")
            e.printStackTrace()
            PlNoteLoginActivity.start(this.context as Activity)
        }
    }

    override fun onTokenFailed(value: String) {
        val plHelper = PhoneLoginHelper

        val loadListener: LoadDialogCallback? = plHelper.mLoadDialogCallback
        val loginCallback: LoginCallback? = plHelper.mPlCallback

        PhoneLoginLog.logDebug("PhoneLoginHelper", "onTokenFailed：$value")

        // 隐藏loading
        loadListener?.hideLoading() ?: run {
            LoginUiConfig.loadingDialog?.dismiss()
            LoginUiConfig.loadingDialog = null
        }
        //隐藏一键登录loading
        LoginUiConfig.authHelper?.hideLoginLoading()
        try {
            val tokenRet: TokenRet? = TokenRet.fromJson(value)
            // A null parse result or any code other than 700000 is treated as failure and opens
            // PlNoteLoginActivity; 700000 only reports a cancel.
            if ("700000" != tokenRet?.code) {
                // Failures after the page was shown go to onLoginFailed, others to onOneKeyFailed;
                // a missing code becomes "-2" and a missing message an empty string.
                if (LoginUiConfig.isInitialized) {
                    loginCallback?.onLoginFailed(
                        "one_key_login",
                        tokenRet?.code ?: "-2",
                        tokenRet?.code ?: "-2",
                        tokenRet?.msg ?: ""
                    )
                } else {
                    loginCallback?.onOneKeyFailed(
                        tokenRet?.code ?: "-2",
                        tokenRet?.msg ?: ""
                    )
                }
                PlNoteLoginActivity.start(this.context as Activity)

            } else {
                loginCallback?.onCancel("one_key_login")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PhoneLoginLog.logDebug("PhoneLoginHelper", "onTokenFailed catch Exception：${e.message}")
            PlNoteLoginActivity.start(this.context as Activity)
        }
        // This reset runs after both the try and catch paths, leaving isInitialized false and the
        // page and listener detached for the next attempt.
        LoginUiConfig.isInitialized = false
        LoginUiConfig.authHelper?.quitLoginPage()
        LoginUiConfig.authHelper?.setAuthListener(null)
    }

    companion object {
        @JvmField
        var instance: LoginAuthCallback? = null

        /**
         * Lazily creates one shared instance through the type-0 constructor, so its context stays
         * null until init or an assignment sets it.
         */
        @JvmStatic
        fun getInstance(): LoginAuthCallback {
            if (instance == null) {
                instance = LoginAuthCallback(0)
            }
            return instance!!
        }
    }
}
