/*
 * Launches ImageCropActivity with the held WorkerBean and the value 0 on a click, dropping repeat
 * clicks closer together than intervalMillis.
 */
package com.pelvivel.app.cylador.ui.videopreview

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.util2.lastClickTime
import com.pelvivel.app.cylador.data.bean.WorkerBean

class ImageCropTextClickListener(
    val view: View,
    private val intervalMillis: Long,
    val activity: VideoManagerActivity,
    val imageBean: WorkerBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime: Long = currentClickTime - (view.lastClickTime)
        // With intervalMillis 400, clicks at 0 ms and 250 ms start one activity, and a click at
        // 500 ms starts another. Checkable views bypass the check.
        if (elapsedTime > intervalMillis || view is Checkable) {
            view.lastClickTime = currentClickTime
            // view must be a TextView, or this throws ClassCastException.
            view as TextView
            ImageCropActivity.start(activity, imageBean, 0)
        }
    }
}
