/*
 * Starts VideoCropActivity with the held WorkerBean, the value 1 and the activity when clicked.
 * Repeat clicks on the stored view within intervalMillis are discarded.
 */
package com.pelvivel.app.cylador.ui.videopreview

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.lastClickTime
import com.pelvivel.app.cylador.data.bean.WorkerBean

class VideoCropLayoutOneClickListener(
    val view: View,
    private val intervalMillis: Long,
    val bean: WorkerBean,
    val activity: VideoManagerActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime: Long = currentClickTime - (view.lastClickTime)
        // Only an accepted click updates lastClickTime, so rapid tapping still fires once the
        // interval lapses. Checkable views skip the wait.
        if (elapsedTime > intervalMillis || view is Checkable) {
            view.lastClickTime = currentClickTime
            // This cast throws if view is not a ConstraintLayout.
            view as ConstraintLayout
            VideoCropActivity.start(bean, 1, activity)
        }
    }
}
