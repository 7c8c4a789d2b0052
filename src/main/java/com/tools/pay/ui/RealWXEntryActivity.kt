/*
 * Activity that receives WeChat callbacks and routes them to the pay SDK's listeners. Each
 * incoming intent, whether at creation or through onNewIntent, goes to the WxPay and WxLogin APIs
 * and to any event handler set in the PaySdk options, and the handler passed is this activity, so
 * its onReq and onResp are the callbacks. onResp turns pay results into codes on WxPay.payResult
 * and sends auth responses to handleWxResponse. It then forwards every response to the optional
 * event handler and closes the activity.
 */
package com.tools.pay.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.galberio.cylador.video.cutout.R
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import if_.f_2

import paysdk.EventTracker
import paysdk.PayLogger
import alipay.sign.PayManager
import paysdk.WxAuthCodeLogin
import paysdk.WxLogin
import paysdk.WxPay

import scope.AppScope

class RealWXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hand the intent to every WeChat API that may be waiting for it
        WxPay.api?.handleIntent(intent, this)
        WxLogin.api?.handleIntent(intent, this)
        PaySdk.options.wechat?.eventHandler?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the newest callback intent rather than the one
        // that first launched the activity.
        setIntent(intent)
        WxPay.api?.handleIntent(intent, this)
        WxLogin.api?.handleIntent(intent, this)
        // The options handler is called only with a non-null intent, while the two APIs above
        // receive the intent as it is.
        intent?.let {
            PaySdk.options.wechat?.eventHandler?.handleIntent(it, this)
        }
    }

    override fun onReq(req: BaseReq?) {
        Log.e("PaySdk", "WXEntryActivity onReq " + req?.type)
    }

    override fun onResp(resp: BaseResp?) {
        Log.e("PaySdk", "WXEntryActivity onResp " + resp?.type)
        if (resp != null) {
            when (resp.type) {
                ConstantsAPI.COMMAND_SENDAUTH -> {
                    // 微信登录
                    handleWxResponse(resp)
                }

                ConstantsAPI.COMMAND_PAY_BY_WX -> {
                    // This runs only when WxPay.payResult is set. Success passes 0, user cancel
                    // passes -2, and any other errCode passes -1, each after tracking its own
                    // event; for example, errCode -1 tracks pay_wx_fail_-1 and then calls d(-1).
                    WxPay.payResult?.apply {
                        when (resp.errCode) {
                            BaseResp.ErrCode.ERR_OK -> {
                                EventTracker.track("pay_wx_suc")
                                d(0)
                            }
                            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                                EventTracker.track("pay_wx_cancel")
                                d(-2)
                            }
                            else -> {
                                EventTracker.track("pay_wx_fail_${resp.errCode}")
                                d(-1)
                            }
                        }
                    }
                }

                else -> {}
            }
        }

        // This runs for every response, including null and types not matched above. finish then
        // removes this entry activity once the callback has been handled.
        PaySdk.options.wechat?.eventHandler?.onResp(resp)
        finish()
    }

    /**
     * @param resp 微信响应结果
     */
    private fun handleWxResponse(resp: BaseResp) {
        PayLogger.log("handleWxResponse errCode ${resp.errCode}")
        // Auth-command responses that are not SendAuth.Resp are ignored.
        if (resp is SendAuth.Resp) {
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    val code = resp.code
                    // On success the auth code is wrapped in WxAuthCodeLogin and passed on. Unlike
                    // the other two branches, this one leaves WxLogin.callback set.
                    f_2.e(AppScope.get(), null, null, WxAuthCodeLogin(code, null), 3, null)
                }

                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    WxLogin.callback?.let {
                        it.onResult(
                            BaseResp.ErrCode.ERR_USER_CANCEL,
                            "",
                            PayManager.context
                                .getString(R.string.pay_sdk_login_cancel)
                        )
                    }
                    // Clearing the callback after use stops a later response from reporting to the
                    // same caller a second time.
                    WxLogin.callback = null
                }

                else -> {
                    // Any other error code reaches the callback unchanged, together with an empty
                    // string and the localized failure message.
                    WxLogin.callback?.let {
                        it.onResult(
                            resp.errCode,
                            "",
                            PayManager.context
                                .getString(R.string.pay_sdk_login_fail)
                        )
                    }
                    WxLogin.callback = null
                }
            }
        }
    }
}
