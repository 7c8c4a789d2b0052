/*
 * Opens ImageCropActivity with the held WorkerBean and the value 4 when the stored view is
 * clicked, dropping clicks that follow too quickly.
 */
package com.pelvivel.app.cylador.ui.videopreview

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.lastClickTime
import com.pelvivel.app.cylador.data.bean.WorkerBean

class ImageCropLayoutFourClickListener(
    val view: View,
    private val intervalMillis: Long,
    val activity: VideoManagerActivity,
    val imageBean: WorkerBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime: Long = currentClickTime - (view.lastClickTime)
        // The test is strict: with intervalMillis 500, a click exactly 500 ms after the last is
        // dropped. Checkable views always pass.
        if (elapsedTime > intervalMillis || view is Checkable) {
            view.lastClickTime = currentClickTime
            // Throws ClassCastException unless view is a ConstraintLayout.
            view as ConstraintLayout
            ImageCropActivity.start(activity, imageBean, 4)
        }
    }
}
