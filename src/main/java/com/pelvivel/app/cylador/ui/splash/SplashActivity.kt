/*
 * Serves as the launch screen and chooses between two paths on whether privacy was already agreed.
 * If it was, it loads user data, refreshes ad settings at most once per interval and posts a
 * delayed message that forwards to the next screen. If not, it shows a privacy dialog and preloads
 * three guide video players. Agreeing initializes third-party SDKs, may open the guide once,
 * refreshes ad settings and closes. Refusing just closes.
 */
package com.pelvivel.app.cylador.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import app.binding.EmptyFrameBinding
import app.file.SystemUtils
import app.guide.GuideViewModel
import app.prefs.AppPrefs
import app.util2.AppUtils
import ads.config.AdConfigs
import com.galberio.cylador.video.cutout.R
import com.google.android.exoplayer2.ExoPlayer
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.ui.guide.GuideActivity
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.pelvivel.app.cylador.ui.member.MemberActivity
import route.PageRoute
import ui.privacy.PrivacyDialogFragment
import util.TimeUtils

@PageRoute
class SplashActivity : BaseActivity() {
    /**
     * Holds the activity only weakly, so a pending delayed message cannot keep a closed activity
     * in memory. Messages that arrive after finish or destroy are dropped.
     */
    private class SplashHandler(activity: SplashActivity) : android.os.Handler(android.os.Looper.getMainLooper()) {
        private val activityRef = java.lang.ref.WeakReference(activity)

        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            val activity = activityRef.get() ?: return
            if (activity.isFinishing || activity.isDestroyed) return
            if (msg.what == activity.splashMessage) {
                // Removes any other queued copies first, so the next screen is started only once.
                removeMessages(activity.splashMessage)
                activity.navigateNext()
            }
        }
    }

    private val binding by lazy {
        EmptyFrameBinding.inflate(layoutInflater)
    }

    private val viewModel: GuideViewModel by viewModels()

    /**
     * The same code is used when posting in onCreate and when matching in handleMessage.
     */
    private val splashMessage = 30

    private val handlerLazy by lazy { SplashHandler(this) }

    private val privacyDialogLazy by lazy {
        PrivacyDialogFragment().apply {
            // The guide flag is set right after GuideActivity starts, so the guide opens only on
            // the first agreement. This path finishes without posting the splash message, so
            // navigateNext is not reached from here.
            agreeCallback = {
                CylaDorApp.getInstance().initThirdPartySdks()
                AppPrefs.isAgreePrivacy = true
                if (!AppPrefs.isGuidePageShowed) {
                    this@SplashActivity.startActivity(Intent(this@SplashActivity, GuideActivity::class.java))
                    AppPrefs.isGuidePageShowed = true
                }
                loadAdConfig()
                finish()
            }
            refuseCallback = {
                finish()
            }
        }
    }

    /**
     * Ends in one of two screens. MainActivity is chosen when the feature check returns true,
     * otherwise MemberActivity. Both are tagged with the "page_splash" source, and finish keeps
     * the splash screen off the back stack.
     */
    private fun navigateNext() {
        if (AppUtils.isFeatureEnabled()) {
            startActivity(
                Intent(this, MainActivity::class.java).apply {
                    putExtra("back_to_main", "page_splash")
                }
            )
        } else {
            MemberActivity.start(this@SplashActivity, "page_splash", "o")
        }
        finish()
    }

    private fun loadAdConfig() {
        val lastEnterAppTime = AppPrefs.lastEnterAppTime
        val curEnterAppTime = System.currentTimeMillis()
        // The stored entry time changes only inside this branch. The interval is therefore counted
        // from the last reset, not from the last launch.
        if (!TimeUtils.isWithinInterval(curEnterAppTime, lastEnterAppTime)) {
            AppPrefs.lastEnterAppTime = curEnterAppTime
            // Reload the ad configs and reset their display times and counters
            AdConfigs.getMainFeedAd().apply {
                AppPrefs.backToMainAdTime = 0
                AppPrefs.backToMainAdShowTimes = 0
            }
            // Only the getter is called here; no stored time or counter is reset for this ad.
            AdConfigs.getSaveToAlbumAd()
            AdConfigs.getHomeReBackAd().apply {
                AppPrefs.homeMainAdTime = 0
                AppPrefs.homeMainAdShowTimes = 0
            }
            AdConfigs.getSuccessDialogAd().apply {
                AppPrefs.saveSuccessDialogAdTime = 0
                AppPrefs.saveSuccessDialogAdShowTimes = 0
            }
            AdConfigs.getModifyRewardAd().apply {
                AppPrefs.modifyRewardAdTime = 0
                AppPrefs.modifyRewardAdShowTimes = 0
            }
            AdConfigs.getSaveRewardAd().apply {
                AppPrefs.saveRewardAdTime = 0
                AppPrefs.saveRewardAdShowTimes = 0
            }
            // Only the stored time is reset for this ad; it has no show counter here.
            AdConfigs.getOpenScrennAd().apply {
                AppPrefs.splashActivityOpenAdTime = 0
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher intent reaching a non-root splash means the task already exists. Finishing
        // returns the user to it instead of running the splash flow again.
        if (!isTaskRoot) {
            intent?.let {
                if (it.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == it.action) {
                    finish()
                    return
                }
            }
        }
        setContentView(binding.root)
        SystemUtils.initStatusBar(this, true)
        AppPrefs.homeLeaveActivityName = ""
        if (AppPrefs.isAgreePrivacy) {
            viewModel.loadUser()
            viewModel.runSuspendTask()
            loadAdConfig()
            // After 1000 ms the handler calls navigateNext.
            handlerLazy.sendEmptyMessageDelayed(splashMessage, 1000)
        } else {
            privacyDialogLazy.show(
                supportFragmentManager,
                System.currentTimeMillis().toString()
            )
            CylaDorApp.getInstance().run {
                // Existing players are released before the list is replaced, so earlier instances
                // free their resources.
                CylaDorApp.guideVideoPlayerList.forEach { it.release() }
                CylaDorApp.guideVideoPlayerList = arrayListOf<ExoPlayer>()
                CylaDorApp.guideVideoPlayerList.add(createVideoPlayer(R.raw.guide_1))
                CylaDorApp.guideVideoPlayerList.add(createVideoPlayer(R.raw.guide_2))
                CylaDorApp.guideVideoPlayerList.add(createVideoPlayer(R.raw.guide_3))
            }
        }
    }
}
