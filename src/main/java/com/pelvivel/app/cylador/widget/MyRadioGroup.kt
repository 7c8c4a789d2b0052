package com.pelvivel.app.cylador.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A radio group whose RadioButtons may sit at any depth below it (inside nested layouts or other
 * MyRadioGroups), unlike android.widget.RadioGroup, which only manages direct children. At most
 * one button is checked; View.NO_ID means none.
 */
class MyRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnRadioCheckedListener {
        fun onCheckedChanged(group: MyRadioGroup, checkedId: Int)
    }

    var checkedId: Int = View.NO_ID
        private set

    private var listener: OnRadioCheckedListener? = null

    /** Set while this group changes buttons itself, so their callbacks are not taken as taps. */
    private var updating = false

    private val buttonListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (!updating && isChecked) {
            select(button.id, notify = true)
        }
    }

    fun setOnCheckedChangeListener(listener: OnRadioCheckedListener?) {
        this.listener = listener
    }

    /** Checks the button with this id (or none for View.NO_ID) and tells the listener. */
    fun check(id: Int) {
        select(id, notify = true)
    }

    /** Checks the button with this id (or none for View.NO_ID) without telling the listener. */
    fun setCheckedWithoutTriggerListener(id: Int) {
        select(id, notify = false)
    }

    /** Unchecks every button, without telling the listener. */
    fun clearSelection() {
        select(View.NO_ID, notify = false)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        radioButtons(this).forEach { button ->
            button.setOnCheckedChangeListener(buttonListener)
            if (button.isChecked) checkedId = button.id
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        radioButtons(child).forEach { it.setOnCheckedChangeListener(buttonListener) }
    }

    private fun select(id: Int, notify: Boolean) {
        updating = true
        try {
            radioButtons(this).forEach { it.isChecked = it.id == id && id != View.NO_ID }
        } finally {
            updating = false
        }
        val changed = checkedId != id
        checkedId = id
        if (notify && changed) {
            listener?.onCheckedChanged(this, id)
        }
    }

    private fun radioButtons(view: View): List<RadioButton> {
        if (view is RadioButton) return listOf(view)
        if (view !is ViewGroup) return emptyList()
        val result = ArrayList<RadioButton>()
        for (i in 0 until view.childCount) {
            result.addAll(radioButtons(view.getChildAt(i)))
        }
        return result
    }
}
