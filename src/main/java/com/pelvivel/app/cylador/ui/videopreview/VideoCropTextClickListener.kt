/*
 * Launches VideoCropActivity with the held WorkerBean, the value 4 and the activity on a click,
 * dropping clicks within intervalMillis of the last accepted one.
 */
package com.pelvivel.app.cylador.ui.videopreview

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.util2.lastClickTime
import com.pelvivel.app.cylador.data.bean.WorkerBean

class VideoCropTextClickListener(
    val view: View,
    private val intervalMillis: Long,
    val bean: WorkerBean,
    val activity: VideoManagerActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime: Long = currentClickTime - (view.lastClickTime)
        // For example, with intervalMillis 300, a second tap 100 ms later does nothing. Checkable
        // views bypass the check.
        if (elapsedTime > intervalMillis || view is Checkable) {
            view.lastClickTime = currentClickTime
            // view must be a TextView, or this cast throws ClassCastException.
            view as TextView
            VideoCropActivity.start(bean, 4, activity)
        }
    }
}
