/*
 * Reports a share click from a SaveSuccessDialog to both EventReporter and UmengEventReporter,
 * tagged with the dialog's fromPage and sourceId, then forwards the click to the dialog's
 * onClickListener if one is set. Mode 0 reports the kuaishou target; any other mode reports
 * wechat.
 */
package com.pelvivel.app.cylador.widget

import analytics.EventReporter
import analytics.UmengEventReporter
import android.view.View

/**
 * Description:分享
 */
class ShareClickListener(private val host: SaveSuccessDialog, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val origin = host
        when (mode) {
            0 -> {
                EventReporter.reportResultClick(origin.fromPage, origin.sourceId, "kuaishou")
                UmengEventReporter.reportResultClick("result_kuaishou_click", origin.fromPage, origin.sourceId, "kuaishou");
                // Both branches pass the same view to the same listener, so the listener must tell
                // targets apart by the view itself.
                if (origin.onClickListener != null) {
                    origin.onClickListener!!.onClick(view)
                }
            }
            else -> {
                EventReporter.reportResultClick(origin.fromPage, origin.sourceId, "wechat")
                UmengEventReporter.reportResultClick("result_wechat_click", origin.fromPage, origin.sourceId, "wechat");
                if (origin.onClickListener != null) {
                    origin.onClickListener!!.onClick(view)
                }
            }
        }
    }
}
