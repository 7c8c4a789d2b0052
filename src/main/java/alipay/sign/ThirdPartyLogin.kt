package alipay.sign

import android.net.Uri
import com.galberio.cylador.video.cutout.R
import com.tools.pay.net.Request
import kotlinx.coroutines.suspendCancellableCoroutine
import response.ApiResponse

object ThirdPartyLogin {
    suspend fun login(platformType: Int, code: String, h5Params: Map<String, Any>, callback: ThirdPartyLoginCallback?) {
        // The code goes into the query string, so it must be URL-encoded.
        val encodedCode = Uri.encode(code)
        val url = "${Request.baseUrl}/api/v1/user/login?type=$platformType&thirdPlatformCode=$encodedCode"
        // The body is an empty JSON object, and every parameter travels in the URL.
        val requestBody = emptyMap<String, Any>().toJsonRequestBody()
        val resp = suspendCancellableCoroutine<ApiResponse?> { continuation ->
            val builder = okhttp3.Request.Builder().url(url)
            builder.post(requestBody)
            Request.client.newCall(builder.build()).enqueue(ResponseCallback(continuation, 0))
        }
        // resp is nullable

        if (resp?.message?.isSuccess == true) {
            PayPreferences.isFirstOpen = false
            val userInfo = UserManager.loadUserInfo()
            callback?.onSuccess(userInfo)
            return
        }

        // Specific error codes map to messages only when the code is 300; any other failure,
        // including a null response, gets the generic message.
        val errorMsg = if (resp?.message?.code == 300) {
            when (resp?.message?.errorCode) {
                "H3016" -> PayManager.getContext().getString(R.string.pay_sdk_login_conflict)
                "H3017" -> PayManager.getContext().getString(R.string.pay_sdk_login_both_vip)
                else -> PayManager.getContext().getString(R.string.pay_sdk_login_fail)
            }
        } else {
            PayManager.getContext().getString(R.string.pay_sdk_login_fail)
        }

        if (callback != null) {
            // A null response reports code -1 and an empty error code.
            val respCode = resp?.message?.code ?: -1
            val msg = resp?.message?.errorCode ?: ""
            callback.onError(respCode, msg, errorMsg)
        }
    }
}
