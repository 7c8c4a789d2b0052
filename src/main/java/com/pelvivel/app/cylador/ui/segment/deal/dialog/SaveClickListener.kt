/*
 * Forwards a confirm click from the video parameter dialog to the hosting MediaEditActivity's save
 * view, so saving runs through that activity's own handler; other host activities get nothing.
 */
package com.pelvivel.app.cylador.ui.segment.deal.dialog

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.google.android.material.button.MaterialButton

class SaveClickListener(
    private val target: View,
    private val interval: Long,
    private val dialog: VideoParameterDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime: Long = System.currentTimeMillis()
        // Passes when more than interval ms have elapsed since the stored time, or for any
        // Checkable target; a passing click updates that time.
        if (currentTime - target.lastClickTime() > interval || target is Checkable) {
            target.lastClickTime = currentTime
            target as MaterialButton
            if (dialog.activity is MediaEditActivity) {
                dialog.activity.findViewById<TextView>(R.id.tv_save)?.performClick()
            }
        }
    }
}
