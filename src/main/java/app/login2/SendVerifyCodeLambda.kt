/*
 * Requests an SMS verification code for a phone number and reports the outcome through toasts and
 * the PhoneLoginHelper callback. It shows the fragment's loading state, sends the request through
 * the LoginApi of the Retrofit client, and then acts on the response code: 200 reports success and
 * starts the countdown, while every other code reports failure. Both the early return and the
 * normal end hide the loading state.
 */
package app.login2

import android.widget.Toast
import app.login3.LoginApi
import com.galberio.cylador.video.cutout.R
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

public suspend fun `sendVerifyCode`(
    `fr`: PlVerifyInputFrag, `phoneNumber`: String
): Unit {
    `fr`.showLoading()

    val `requestBean` = OneKeyLoginRequestBean()
    `requestBean`.phoneNumber = `phoneNumber`

    PhoneLoginLog.logError("PhoneLoginHelper", "get-verify:${requestBean.phoneNumber}")

    // A missing client or a failed request counts as no response
    val `responseBean`: OneKeyLoginResultBean? = try {
        // The final safe call yields null when mRetrofit is null, and that null takes the same
        // path as a failed request.
        PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)?.sendVerifyCode(
            PhoneLoginHelper.params.appId,
            PhoneLoginHelper.params.appKey, "android", 8, requestBean
        )
    } catch (e: Exception) {
        null
    }

    // The -100 appears only in this log, standing in for a missing code; the check below tests the
    // real null.
    PhoneLoginLog.logError("PhoneLoginHelper", "getVerifyResultCode:${responseBean?.message?.code ?: -100}")
    val `code` = responseBean?.message?.code

    // On a network failure the callback gets the fixed values -1, -1 and net_err instead of server
    // values.
    if (`responseBean` == null || `code` == null) {
        Toast.makeText(`fr`.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        PhoneLoginHelper.mPlCallback?.onSmsCodeFailed("-1", "-1", "net_err")
        `fr`.hideLoading()
        return
    }

    // 接口验证返回码处理
    when (`code`) {
        200 -> {
            Toast.makeText(`fr`.requireContext(), R.string.str_pl_verify_suc, Toast.LENGTH_SHORT).show()
            PhoneLoginHelper.mPlCallback?.onSmsCodeSuccess()
            // Only a 200 response starts the countdown.
            `fr`.startVerifyCountDown()
        }

        401 -> {
            PhoneLoginHelper.mPlCallback?.onSmsCodeFailed(`code`.toString(), `responseBean`.message?.messageInfo ?: "", "")
            // messageInfo H4002 selects the str_pl_verify_time_space_short_text toast; any other
            // 401 shows the generic failure toast.
            if (`responseBean`.message?.messageInfo == "H4002") {
                Toast.makeText(`fr`.requireContext(), R.string.str_pl_verify_time_space_short_text, Toast.LENGTH_SHORT)
                    .show()
            } else {
                Toast.makeText(`fr`.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
            }
        }

        else -> {
            PhoneLoginHelper.mPlCallback?.onSmsCodeFailed(`code`.toString(), `responseBean`.message?.messageInfo ?: "", "")
            Toast.makeText(`fr`.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        }
    }

    `fr`.hideLoading()
}
