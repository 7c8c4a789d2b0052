/*
 * Shows a dialog that cannot be cancelled and holds only a tinted loading image spinning without
 * end. onStart starts the spin and schedules an automatic dismiss 30 seconds later on the main
 * handler. onStop cancels both, so every showing gets a fresh timeout.
 */
package alipay.sign

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.galberio.cylador.video.cutout.R

class LoadingDialog(context: Context) : Dialog(context) {
    companion object{
        const val initialValue = 0
    }

    var animator: ObjectAnimator? = null
    /**
     * One fixed instance, so removeCallbacks can find and drop the exact dismiss posted earlier.
     */
    val dismissRunnable: Runnable = Runnable { dismiss() }

    init {
        val imageView = ImageView(context).apply {
            setImageResource(R.drawable.pay_sdk_loading)
            setColorFilter(ContextCompat.getColor(context, R.color.pay_color_primary))
        }
        setContentView(imageView)

        // One full turn every 2000 ms at constant speed, restarting until onStop cancels it.
        animator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0f, 360f).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
        window?.apply {
            setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // An empty ColorDrawable replaces the default dialog frame so only the image shows,
            // and window animations are turned off.
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(0)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        animator?.start()
        val mainHandler = ThreadUtils.mainHandler
        // Clearing first leaves only one pending timeout if the dialog starts again; the dialog
        // then closes itself after 30 * 1000 ms = 30 s.
        mainHandler.removeCallbacks(dismissRunnable)
        mainHandler.postDelayed(dismissRunnable, 30 * 1000L)
    }

    override fun onStop() {
        super.onStop()
        animator?.cancel()
        val mainHandler = ThreadUtils.mainHandler
        mainHandler.removeCallbacks(dismissRunnable)
    }
}
