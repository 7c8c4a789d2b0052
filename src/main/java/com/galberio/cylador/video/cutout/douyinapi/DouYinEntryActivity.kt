/*
 * Receives the outcome of Douyin open SDK requests. onCreate and onNewIntent both pass the
 * incoming intent to handleIntent, which calls back into onResp. onResp toasts and reports based
 * on the error code, then closes the activity.
 */
package com.galberio.cylador.video.cutout.douyinapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.exception.DouYinShareException
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import report.ErrorReporter

/**
 * Receives the results of Douyin share requests.
 */
class DouYinEntryActivity : AppCompatActivity(), IApiEventHandler {

    /**
     * Created in onCreate; onNewIntent relies on onCreate having run first.
     */
    private lateinit var douYinApi: DouYinOpenApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        douYinApi = DouYinOpenApiFactory.create(this@DouYinEntryActivity)
        douYinApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        douYinApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    /**
     * Error code -2 shows the cancel toast, -1 reports a DouYinShareException and shows the
     * failure toast, and 0 shows the success toast. Each of these acts only when resp.type is 4.
     * Any other code or type shows nothing.
     */
    override fun onResp(resp: BaseResp) {
        when(resp.errorCode) {
            -2 -> {
                if (resp.type == 4) {
                    showToast(this@DouYinEntryActivity, R.string.share_cancle)
                }
            }
            -1 -> {
                if (resp.type == 4) {
                    ErrorReporter.report(DouYinShareException(resp.errorCode, resp.errorMsg))
                    showToast(this@DouYinEntryActivity, R.string.share_fail)
                }
            }
            0 -> {
                if (resp.type == 4) {
                    showToast(this@DouYinEntryActivity, R.string.share_success)
                }
            }
        }
        // Runs for every response, so the activity never stays open after a result arrives.
        finish()
    }

    override fun onErrorIntent(intent: Intent?) {}
}
