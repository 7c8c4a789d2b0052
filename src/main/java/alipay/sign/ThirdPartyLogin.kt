/*
 * Logs in with a third-party platform code. It posts to the user login endpoint and suspends until
 * the OkHttp callback resumes the coroutine. On success it refreshes user info and reports it;
 * otherwise it maps the server error codes to a localized message and reports failure.
 */
package alipay.sign

import android.net.Uri
import com.galberio.cylador.video.cutout.R
import com.tools.pay.net.Request
import kotlinx.coroutines.suspendCancellableCoroutine
import api.ApiResponse

object ThirdPartyLogin {
    suspend fun login(platformType: Int, code: String, h5Params: Map<String, Any>?, callback: OrderListener?) {
        // The code is URL-encoded so that reserved characters cannot break the query string.
        val encodedCode = Uri.encode(code)
        val url = "${Request.getBaseUrl()}/api/v1/user/login?type=$platformType&thirdPlatformCode=$encodedCode"
        // The login parameters travel in the query string, and the POST body is an empty JSON
        // object.
        val requestBody = emptyMap<String, Any>().toJsonRequestBody()
        val resp = suspendCancellableCoroutine<ApiResponse<Any>?> { continuation ->
            val builder = okhttp3.Request.Builder().url(url)
            builder.post(requestBody)
            // The call runs asynchronously, and ApiCallback resumes the suspended coroutine with
            // the parsed response.
            Request.client.newCall(builder.build()).enqueue(ApiCallback(continuation, 0))
        }
        // resp is nullable

        if (resp?.message?.isSuccess == true) {
            // The first-open flag is cleared before user info is fetched and handed to the
            // callback.
            PayPreferences.isFirstOpen = false
            val userInfo = PayRepository.fetchUserInfo()
            callback?.onSuccess(userInfo)
            return
        }

        // The two specific error codes are told apart only when the code is 300. Every other
        // failure gets the generic login-failure text.
        val errorMsg = if (resp?.message?.code == 300) {
            when (resp?.message?.errorCode) {
                "H3016" -> PayManager.context.getString(R.string.pay_sdk_login_conflict)
                "H3017" -> PayManager.context.getString(R.string.pay_sdk_login_both_vip)
                else -> PayManager.context.getString(R.string.pay_sdk_login_fail)
            }
        } else {
            PayManager.context.getString(R.string.pay_sdk_login_fail)
        }

        if (callback != null) {
            // A null response is reported as code -1 with an empty error code.
            val respCode = resp?.message?.code ?: -1
            val msg = resp?.message?.errorCode ?: ""
            callback.onFailure(respCode, msg, errorMsg)
        }
    }
}
