/*
 * Touch listener with three modes chosen by constructor. ManagerDrag passes a sticker row's holder
 * to a hold callback on finger down. TransStart and VideoStart cancel a Lottie animation and hide
 * a view on finger up. Constructor arguments are stored untyped in target and view and cast back
 * per mode in onTouch.
 */
package app.media.deal

import android.view.MotionEvent
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity
import app.util2.hide

internal class TouchActionListener : View.OnTouchListener {
    var target: Any? = null
    lateinit var view: Any
    private lateinit var mode: TouchActionType

    constructor(onHold: ((StickerViewHolder) -> Unit)?, holder: StickerViewHolder) {
        mode = TouchActionType.ManagerDrag
        target = onHold
        view = holder
    }

    constructor(activity: TranPreviewActivity, lottieView: View) {
        mode = TouchActionType.TransStart
        target = activity
        view = lottieView
    }

    constructor(lottieView: LottieAnimationView, it: View) {
        mode = TouchActionType.VideoStart
        target = lottieView
        view = it
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (mode) {
            TouchActionType.ManagerDrag -> {
                @Suppress("UNCHECKED_CAST")
                val listener = target as ((StickerViewHolder) -> Unit)?
                val holder = view as StickerViewHolder
                // Only ACTION_DOWN triggers the callback; move and up events are still consumed.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    listener?.invoke(holder)
                }
            }
            TouchActionType.TransStart -> {
                val activity = target as TranPreviewActivity
                val lottieView = view as View
                if (event.action == MotionEvent.ACTION_UP) {
                    // Cancels the activity's own lottieView, skipped if it is null, and hides the
                    // view passed in, which need not be the same view.
                    activity.lottieView?.cancelAnimation()
                    lottieView.hide()
                }
            }
            TouchActionType.VideoStart -> {
                val lottieView = target as LottieAnimationView
                val it = view as View
                if (event.action == MotionEvent.ACTION_UP) {
                    lottieView.cancelAnimation()
                    it.hide()
                }
            }
        }
        // Returning true consumes every event, so the view's own click and long-press handling
        // does not run.
        return true
    }
}
