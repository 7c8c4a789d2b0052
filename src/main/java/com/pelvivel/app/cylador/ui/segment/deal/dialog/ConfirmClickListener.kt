package com.pelvivel.app.cylador.ui.segment.deal.dialog

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.google.android.material.button.MaterialButton

class ConfirmClickListener(
    private val target: View,
    private val interval: Long,
    private val dialog: VideoParameterDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime: Long = System.currentTimeMillis()
        // This uses the same interval rule as SaveClickListener. A click that passes records its
        // time and then dismisses the dialog.
        if (currentTime - target.lastClickTime() > interval || target is Checkable) {
            target.lastClickTime = currentTime
            target as MaterialButton
            dialog.dismiss()
        }
    }
}
