/*
 * Receives WeChat SDK callbacks and turns them into payment and login results for the pay layer.
 * Each incoming intent, first from onCreate and later from onNewIntent, goes to the shared
 * WechatPayChannel.wxApi and then to the optional wxHandler of the PayManager UI bridge, so both
 * see the same events. The SDK then calls onResp, which closes the activity, reports pay outcomes
 * to Analytics and the one-shot payCallback, and routes login results to pendingCallback, before
 * forwarding the response to the bridge handler. Callbacks are read from WechatPayChannel, so a
 * request must store its callback there before WeChat returns, or the result only reaches logs,
 * tracking and the bridge.
 */
package com.tools.pay.platform

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.galberio.cylador.video.cutout.R
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import app.click.Analytics
import app.click.AnalyticsUtils
import app.click.Currency
import kotlinx.coroutines.launch
import alipay.sign.WechatPayChannel
import alipay.sign.OrderListener
import alipay.sign.PayManager
import alipay.sign.PaySuccessHandler
import alipay.sign.PendingCodeSubmitter
import alipay.sign.StringCallback
import app.scope.CommonUtils

class RealWXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = this.intent
        val api = WechatPayChannel.wxApi
        if (api != null) {
            api.handleIntent(intent, this)
        }
        val bridge2 = PayManager.instance.getConfig().uiBridge
        if (bridge2 != null) {
            val wxHandler = bridge2.wxHandler
            if (wxHandler != null) {
                // getIntent() returns the same intent read above, so both handlers receive one
                // launch intent, the SDK API first.
                wxHandler.handleIntent(getIntent(), this)
            }
        }
    }

    public override fun onNewIntent(paramIntent: Intent?) {
        super.onNewIntent(paramIntent)
        // A reused activity receives later results here instead of in onCreate; setIntent makes
        // getIntent() return this intent rather than the first launch intent.
        this.setIntent(paramIntent)
        if (paramIntent != null) {
            val api = WechatPayChannel.wxApi
            if (api != null) {
                api.handleIntent(paramIntent, this)
            }
            val bridge2 = PayManager.instance.getConfig().uiBridge
            if (bridge2 != null) {
                val wxHandler = bridge2.wxHandler
                if (wxHandler != null) {
                    wxHandler.handleIntent(paramIntent, this)
                }
            }
        }
    }

    override fun onReq(baseReq: BaseReq?) {
        Log.e("PaySdk", "WXEntryActivity onReq " + baseReq?.type)
    }

    override fun onResp(baseResp: BaseResp?) {
        Log.e("PaySdk", "WXEntryActivity onResp " + baseResp?.type)
        // finish only schedules the close, so the tracking and callbacks below still run in this
        // call.
        finish()
        if (baseResp != null) {
            val type = baseResp.type
            // This branch reports WeChat Pay results: errCode 0 is tracked as success, -2 as
            // cancel, and any other code as a failure whose code becomes part of the event name.
            if (type == 5) {
                when (baseResp.errCode) {
                    0 -> {
                        val reportMap = HashMap<String, Any>()
                        // Events are sent only when AnalyticsUtils allows them for the configured
                        // stats key; the pay callback below fires either way.
                        if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.statsKey)) {
                            putPayCurrencyAmount(reportMap)
                            Analytics.track("pay_wx_suc", reportMap)
                            Analytics.track("xh_paid", null, false)
                        }
                        val paySuccessHandler = WechatPayChannel.payCallback
                        (paySuccessHandler as PaySuccessHandler?)?.onPaySuccess()
                    }

                    -2 -> {
                        val reportMap2 = HashMap<String, Any>()
                        if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.statsKey)) {
                            putPayCurrencyAmount(reportMap2)
                            Analytics.track("pay_wx_cancel", reportMap2)
                            Analytics.track("xh_paid", null, false)
                        }
                        val payCallback = WechatPayChannel.payCallback
                        payCallback?.onPayFailed(-2)
                    }

                    else -> {
                        val reportMap3 = HashMap<String, Any>()
                        // With errCode -3, for example, the event key becomes pay_wx_fail_-3.
                        val eventKey = "pay_wx_fail_" + baseResp.errCode
                        if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.statsKey)) {
                            putPayCurrencyAmount(reportMap3)
                            Analytics.track(eventKey, reportMap3)
                            Analytics.track("xh_paid", null, false)
                        }
                        val payCallback = WechatPayChannel.payCallback
                        // Callers see -1 for every such code; only the event key keeps the
                        // original value.
                        payCallback?.onPayFailed(-1)
                    }
                }
                // Clearing after any outcome makes payCallback one-shot, so a later response
                // cannot notify the same listener again.
                WechatPayChannel.payCallback = null
            }
            if (type == 1) {
                // Login results arrive as SendAuth.Resp; a type 1 response of any other class is
                // ignored here.
                if (baseResp is SendAuth.Resp) {
                    when (val errCode = baseResp.errCode) {
                        -2 -> {
                            // The cancel and fail branches report through onFailure with the SDK
                            // error code and a localized message, then drop the pending callback.
                            WechatPayChannel.pendingCallback?.onFailure(errCode, "", PayManager.context.getString(R.string.pay_sdk_login_cancel))
                            WechatPayChannel.pendingCallback = null
                        }

                        0 -> {
                            val code = baseResp.code
                            val pendingCallback = WechatPayChannel.pendingCallback
                            // An OrderListener gets the code through PendingCodeSubmitter in a
                            // scope from CommonUtils.createMainScope, while a StringCallback
                            // receives it directly and is then cleared; other callback types get
                            // nothing.
                            if (pendingCallback is OrderListener) {
                                val mainScope = CommonUtils.createMainScope()
                                mainScope.launch { PendingCodeSubmitter(code).submit() }
                            } else if (pendingCallback is StringCallback) {
                                val callback = pendingCallback as? StringCallback?
                                if (callback != null) {
                                    callback.onSuccess(code)
                                }
                                WechatPayChannel.pendingCallback = null
                            }
                        }

                        else -> {
                            WechatPayChannel.pendingCallback?.onFailure(errCode, "", PayManager.context.getString(R.string.pay_sdk_login_fail))
                            WechatPayChannel.pendingCallback = null
                        }
                    }
                }
            }
        }
        // The bridge handler sees every response, including null and unhandled types, after the
        // handling above.
        val bridge2 = PayManager.instance.getConfig().uiBridge
        if (bridge2 != null) {
            val wxHandler = bridge2.wxHandler
            if (wxHandler != null) {
                wxHandler.onResp(baseResp)
            }
        }
    }

    // Adds the payment amount and the configured currency to a report event.
    private fun putPayCurrencyAmount(reportMap: HashMap<String, Any>) {
        // paymentAmount is always 0.0; the currency key is added only for CNY or USD, so any other
        // Analytics.currency value leaves it out.
        reportMap["paymentAmount"] = 0.0
        val currency = when (Analytics.currency) {
            Currency.CNY -> "CNY"
            Currency.USD -> "USD"
            else -> null
        }
        if (currency != null) {
            reportMap["paymentCurrency"] = currency
        }
    }
}
