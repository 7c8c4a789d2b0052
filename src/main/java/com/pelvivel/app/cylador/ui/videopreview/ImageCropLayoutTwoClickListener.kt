/*
 * Opens ImageCropActivity with the held WorkerBean and the value 2, ignoring clicks on the stored
 * view that arrive within intervalMillis of the last accepted one.
 */
package com.pelvivel.app.cylador.ui.videopreview

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.lastClickTime
import com.pelvivel.app.cylador.data.bean.WorkerBean

class ImageCropLayoutTwoClickListener(
    val view: View,
    private val intervalMillis: Long,
    val activity: VideoManagerActivity,
    val imageBean: WorkerBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime: Long = currentClickTime - (view.lastClickTime)
        // Stamping the time only on success means that dropped clicks do not extend the wait.
        // Checkable views always pass.
        if (elapsedTime > intervalMillis || view is Checkable) {
            view.lastClickTime = currentClickTime
            // A view that is not a ConstraintLayout makes this cast throw.
            view as ConstraintLayout
            ImageCropActivity.start(activity, imageBean, 2)
        }
    }
}
