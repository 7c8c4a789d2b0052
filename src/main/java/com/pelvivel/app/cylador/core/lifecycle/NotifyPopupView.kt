/*
 * Shows a full-width popup pinned to the top that reports finished background tasks; it is created
 * by BackendMakeNotifyLifecycle. onCreate turns the status bar transparent with dark icons and
 * pushes the content below the status bar. It also colours the bracketed part of the message and
 * wires two debounced buttons. Both buttons dismiss through lifecycle.popupView rather than this
 * instance, so they act on whichever popup the lifecycle currently holds. The second button also
 * opens AllWorkerActivity.
 */
package com.pelvivel.app.cylador.core.lifecycle

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.updateLayoutParams
import app.util2.getScreenWidth
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.ui.videopreview.AllWorkerActivity
import com.google.android.material.button.MaterialButton
import com.gyf.barlibrary.ImmersionBar
import com.lxj.xpopup.core.PositionPopupView

class NotifyPopupView(
    private val activity: Activity,
    private val lifecycle: BackendMakeNotifyLifecycle
) : PositionPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_backend_notify
    }

    /**
     * Spans the full screen width, read from the application instance.
     */
    override fun getPopupWidth(): Int {
        return CylaDorApp.instance.getScreenWidth()
    }

    override fun onCreate() {
        // These status bar settings apply to the host activity's window, not just this popup.
        ImmersionBar.with(activity)
            .transparentStatusBar()
            .barColorInt(Color.WHITE)
            .statusBarDarkFont(true)
            .init()
        val root = findViewById<ConstraintLayout>(R.id.root)!!
        val statusBarHeight = ImmersionBar.getStatusBarHeight(activity)
        // The top margin equals the status bar height, so the content starts below the transparent
        // bar. This needs root's layout params to be FrameLayout.LayoutParams.
        root.updateLayoutParams<FrameLayout.LayoutParams> { topMargin = statusBarHeight }

        val contentTextView = findViewById<TextView>(R.id.tv_content)!!
        val contentText = CylaDorApp.instance.getString(R.string.back_end_notify_content)
        // The string must contain 「 before 」. For "ab「cd」ef", ltIndex is 2 and gtIndex is 5. The
        // spans are then [0,2) plain, [2,6) coloured including both brackets, and [6,8) plain.
        val ltIndex = contentText.indexOf("「")
        val gtIndex = contentText.indexOf("」")
        contentTextView.text = buildSpannedString {
            append(contentText, 0, ltIndex)
            color(
                ContextCompat.getColor(
                    CylaDorApp.instance,
                    R.color.color_FFAF07
                )
            ) { append(contentText, ltIndex, gtIndex + 1) }
            append(contentText, gtIndex + 1, contentText.length)
        }

        val knowBtn = findViewById<MaterialButton>(R.id.btn_know)!!
        // 300 ms is the window within which repeated clicks are ignored.
        knowBtn.setOnClickListener(DismissClickListener(knowBtn, 300, this.lifecycle));
        val nextBtn = findViewById<MaterialButton>(R.id.btn_next)!!
        nextBtn.setOnClickListener(
            OpenWorkerClickListener(
                nextBtn,
                300,
                this.lifecycle,
                this.activity
            )
        );
    }

    /**
     * Debounces using the lastClickTime stored on the target view. With the last click at 900 and
     * a new one at 1000, 100 is not above 300, so the click is ignored. Checkable targets bypass
     * the interval.
     */
    class DismissClickListener(
        private val target: View,
        private val intervalMillis: Long,
        private val lifecycle: BackendMakeNotifyLifecycle
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within the interval
            if (currentTimeMillis - target.lastClickTime > intervalMillis || target is Checkable) {
                target.lastClickTime = currentTimeMillis
                lifecycle.popupView?.dismiss()
            }
        }
    }

    /**
     * Uses the same debounce rule, then dismisses the current popup and starts AllWorkerActivity
     * from the host activity.
     */
    class OpenWorkerClickListener(
        private val target: View,
        private val intervalMillis: Long,
        private val lifecycle: BackendMakeNotifyLifecycle,
        private val activity: Activity,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within the interval
            if (currentTimeMillis - target.lastClickTime > intervalMillis || target is Checkable) {
                target.lastClickTime = currentTimeMillis
                lifecycle.popupView?.dismiss()
                AllWorkerActivity.start(activity)
            }
        }
    }

}
