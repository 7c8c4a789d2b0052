package com.galberio.cylador.video.cutout.douyinapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.exception.DouYinShareException
import app.file.d_2
import report.ErrorReporter
import x2.a_2
import y2.b_2
import y2.a_2 as ReqA

/**
 * Receives the results of Douyin share requests.
 */
class DouYinEntryActivity : AppCompatActivity(), a_2 {

    private lateinit var douYinApi: d3.a_2

    /**
     * The launching intent is handed on here and any later intent in onNewIntent, so a result
     * arriving at an existing instance is still handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        douYinApi = d_2.f(this@DouYinEntryActivity)
        (douYinApi as e3.b_2).a(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        (douYinApi as e3.b_2).a(intent, this)
    }

    override fun c(req: ReqA) {}

    /**
     * Only type 4 responses show a toast: -2 cancel, -1 fail (also reported), 0 success. Other
     * codes show nothing.
     */
    override fun a(resp: b_2) {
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
        // Finishes after every delivered response, whatever its code or type.
        finish()
    }

    override fun g(intent: Intent?) {}
}
