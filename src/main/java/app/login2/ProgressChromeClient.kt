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
        val old = vh.progressBar.progress
        // 到达100%时先完成动画再隐藏
        if (newProgress >= 100 && !vh.finished) {
            vh.finished = true

            vh.progressBar.progress = newProgress
            val currentProgress = vh.progressBar.progress
            // 平滑过渡到100%之后再隐藏
            ObjectAnimator.ofFloat(vh.progressBar, "alpha", 1f, 0f).apply {
                duration = 1500
                interpolator = DecelerateInterpolator()
                addUpdateListener { animation ->
                    val track = 100 - currentProgress
                    val value = currentProgress + ((1 - (animation.animatedValue as Float)) * track).toInt()
                    vh.progressBar.progress = value
                }
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        vh.progressBar.visibility = View.GONE
                    }
                })
                start()
            }
        } else {
            // 平滑设置进度
            ObjectAnimator.ofInt(vh.progressBar, "progress", old, newProgress).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: android.animation.Animator) {
                        vh.progressBar.visibility = View.VISIBLE
                    }
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        if (newProgress < 100) vh.progressBar.visibility = View.VISIBLE
                    }
                })
                start()
            }
        }
    }
}
