/*
 * Hides the soft keyboard when the user taps outside the text fields. On every ACTION_DOWN the
 * view checks whether the screen point falls inside any EditText that is a direct child of
 * inputArea. If none contains it, and a positive invisible window height suggests the keyboard is
 * up, it hides input for the focused view. The event is always passed on to super afterwards, so
 * children still get the touch. All of this is skipped unless the context is an Activity and
 * onFinishInflate found the input area.
 */
package com.callaren.phonelogin.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import app.login2.KeyboardUtils
import app.login2.PhoneLoginLog

class PlHideBordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val tag = "PlHideBordView"

    /**
     * Only direct children are examined; an EditText nested deeper in another layout is never
     * tested.
     */
    var inputArea: ViewGroup? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        val context = this.context
        val isActivity: Boolean = context is Activity
        PhoneLoginLog.logError(tag, "context is activity?:$isActivity")
        PhoneLoginLog.logError(tag, "mChild : $inputArea")
        // In these cases the view is a plain pass-through and never touches the keyboard.
        if (!isActivity || inputArea == null) {
            return super.dispatchTouchEvent(ev)
        }

        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            // Starts true and turns false as soon as the touch lands inside any EditText.
            var isHideBoard = true
            for (i in 0 until inputArea!!.childCount) {
                val childAt = inputArea!!.getChildAt(i)
                val isEditText = childAt is EditText
                if (isEditText) {
                    val inRect = if (isEditText) {
                        val location = intArrayOf(0, 0)

                        val editText = childAt as EditText
                        editText.getLocationOnScreen(location)
                        val left = location[0]
                        val top = location[1]
                        val bottom = top + editText.height
                        val right = left + editText.width

                        PhoneLoginLog.logDebug(tag, "location:$location")

                        // The comparisons are strict, so an edge counts as outside: for a field at
                        // left 100 and width 200, right is 300; rawX 150 is inside, rawX 300 is
                        // not.
                        ev.rawX > left && ev.rawX < right && ev.rawY > top && ev.rawY < bottom
                    } else {
                        false
                    }
                    isHideBoard = isHideBoard && (!isEditText || !inRect)
                }
            }

            PhoneLoginLog.logError(tag, "isHideBoard:$isHideBoard")
            if (isHideBoard) {
                val activity = context as Activity
                // A positive value from getInvisibleHeight is taken to mean the keyboard is
                // showing; at 0 nothing is hidden.
                var canHide = KeyboardUtils.getInvisibleHeight(activity.window) > 0
                if (canHide) {
                    val inputManager: InputMethodManager? =
                        activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
                    val currentFocus: View? = activity.currentFocus
                    if (currentFocus != null && inputManager != null) {
                        // With HIDE_NOT_ALWAYS the keyboard stays up if it was shown with
                        // SHOW_FORCED.
                        inputManager.hideSoftInputFromWindow(
                            currentFocus.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                }
            }
        }
        // Hiding never consumes the touch, so the tapped view still reacts to it.
        return super.dispatchTouchEvent(ev)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The lookup runs after inflation so the child exists; if the id is absent, inputArea
        // stays null and the touch logic is off.
        inputArea = findViewById(com.galberio.cylador.video.cutout.R.id.llInputArea)
    }

}
