package com.pelvivel.app.cylador.ui.segment.deal.dialog

import android.view.View
import android.widget.Checkable
import util.lastClickTime
import util.setLastClickTime
import com.google.android.material.button.MaterialButton

class ConfirmClickListener(
    private val target: View,
    private val interval: Long,
    private val dialog: VideoParameterDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime: Long = System.currentTimeMillis()
        // This uses the same interval rule as SaveClickListener. A click that passes records its
        // time and then calls dialog.b().
        if (currentTime - target.lastClickTime() > interval || target is Checkable) {
            target.setLastClickTime(currentTime)
            target as MaterialButton
            dialog.b()
        }
    }
}
