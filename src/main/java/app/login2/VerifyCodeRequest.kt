/*
 * Requests an SMS verification code for a phone number while the fragment shows a loading
 * indicator. It builds a request bean, calls sendVerifyCode through a Retrofit-created LoginApi
 * and logs the result code. On code 200 it shows a success toast, notifies the callback and
 * navigates onward, passing extraPhone. Any other code, or no result at all, shows a failure toast
 * and reports the failure to the callback.
 */
package app.login2

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.login3.LoginApi
import com.galberio.cylador.video.cutout.R
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.VerifyCodeRequest(frag:PlPhoneInputFrag,phone:String,extraPhone:String){
        frag.showLoading()
        val bean = OneKeyLoginRequestBean()
        bean.phoneNumber = phone
        val requestBean = bean
        phone.run {
            PhoneLoginLog.logError("PhoneLoginHelper","phone-get-verify:${requestBean.phoneNumber}")
        }
         // A missing Retrofit instance, a missing API or a failed request all count as no result
         try {
            PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)?.run {
                requestBean.run {
                   sendVerifyCode(PhoneLoginHelper.params.appId,PhoneLoginHelper.params.appKey,"android",8,requestBean)
                }
            }
        }catch (e:Exception){
             null
        }.apply {
            // With no result, or a result without a message, the logged code is -100.
            PhoneLoginLog.logError("PhoneLoginHelper","phone-getVerifyResultCode:${this?.message?.code ?: -100}")
        }?.run {
            // A null message makes this whole chain yield null, so the final elvis branch also
            // runs and reports net_err.
            message?.run {
                if (code == 200){
                    Toast.makeText(frag.requireContext(),R.string.str_pl_verify_suc,Toast.LENGTH_SHORT).show()
                    PhoneLoginHelper.mPlCallback?.onSmsCodeSuccess()
                        try {
                            // Navigation errors are swallowed, and the success toast and callback
                            // have already run by then.
                            frag.findNavController().navigate(R.id.pn_power_to_target_survey,Bundle().apply {
                                putString("extra_phone",extraPhone)
                            })
                        }catch (e:Exception){

                    }
                } else {
                    PhoneLoginHelper.mPlCallback?.run{
                        // A null messageInfo is passed as an empty string.
                        onSmsCodeFailed(code.toString(),messageInfo ?: "","")
                    }
                    if (code == 401){
                        // Only code 401 with messageInfo "H4002" gets the distinct toast; every
                        // other failure shows the generic one.
                        if (messageInfo.equals("H4002")){
                            Toast.makeText(frag.requireContext(),R.string.str_pl_verify_time_space_short_text,Toast.LENGTH_SHORT).show()
                        }else{
                            Toast.makeText(frag.requireContext(),R.string.str_pl_verify_fail,Toast.LENGTH_SHORT).show()
                        }
                    }else {
                        Toast.makeText(frag.requireContext(),R.string.str_pl_verify_fail,Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } ?: run {
            // Reached when there is no result or when the message is null.
            Toast.makeText(frag.requireContext(),R.string.str_pl_verify_fail,Toast.LENGTH_SHORT).show()
            PhoneLoginHelper.mPlCallback?.run {
                onSmsCodeFailed("-1","-1","net_err")
            }
        }
        // Runs after whichever branch was taken, since the only exceptions thrown in this code are
        // caught.
        frag.hideLoading()
    }
