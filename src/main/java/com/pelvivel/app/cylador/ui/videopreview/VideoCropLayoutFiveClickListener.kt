/*
 * Opens VideoCropActivity with the held WorkerBean, the value 5 and the activity, ignoring clicks
 * that come too soon after the last accepted one.
 */
package com.pelvivel.app.cylador.ui.videopreview

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.lastClickTime
import com.pelvivel.app.cylador.data.bean.WorkerBean

class VideoCropLayoutFiveClickListener(
    val view: View,
    private val intervalMillis: Long,
    val bean: WorkerBean,
    val activity: VideoManagerActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime: Long = currentClickTime - (view.lastClickTime)
        // Elapsed time must strictly exceed intervalMillis. With 300, a click 300 ms later is
        // dropped. Checkable views always pass.
        if (elapsedTime > intervalMillis || view is Checkable) {
            view.lastClickTime = currentClickTime
            // Throws ClassCastException unless view is a ConstraintLayout.
            view as ConstraintLayout
            VideoCropActivity.start(bean, 5, activity)
        }
    }
}
