/*
 * Drives the web page activity's progress bar from WebView loading progress. Reports below 100
 * animate the bar to the new value over 300 ms and keep it visible; the first report of 100 or
 * more sets the animating flag, fades the bar out over 1.5 seconds while finishing the progress,
 * then hides it. Nothing happens while the activity has no viewHelper.
 */
package app.login2

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

internal class ProgressChromeClient(private val activity: PhoneLoginWebClientActivity) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String) {
        super.onReceivedTitle(view, title)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val vh = activity.viewHelper ?: return
        val old = vh.bar.progress
        // 到达100%时先完成动画再隐藏
        if (newProgress >= 100 && !vh.animating) {
            vh.animating = true

            vh.bar.progress = newProgress
            // Reading the value back gives what the bar actually stored after clamping, which is
            // the start point of the final sweep.
            val currentProgress = vh.bar.progress
            // 平滑过渡到100%之后再隐藏
            ObjectAnimator.ofFloat(vh.bar, "alpha", 1f, 0f).apply {
                duration = 1500
                interpolator = DecelerateInterpolator()
                addUpdateListener { animation ->
                    val track = 100 - currentProgress
                    // Progress is currentProgress plus the fraction of alpha already faded times
                    // the gap to 100, truncated, so it reaches 100 exactly as alpha reaches 0.
                    val value = currentProgress + ((1 - (animation.animatedValue as Float)) * track).toInt()
                    vh.bar.progress = value
                }
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        vh.bar.visibility = View.GONE
                    }
                })
                start()
            }
        } else {
            // 平滑设置进度
            ObjectAnimator.ofInt(vh.bar, "progress", old, newProgress).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: android.animation.Animator) {
                        vh.bar.visibility = View.VISIBLE
                    }
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        // Only reports below 100 re-assert visibility at the end; this branch also
                        // receives reports of 100 or more once the fade has started.
                        if (newProgress < 100) vh.bar.visibility = View.VISIBLE
                    }
                })
                start()
            }
        }
    }
}
