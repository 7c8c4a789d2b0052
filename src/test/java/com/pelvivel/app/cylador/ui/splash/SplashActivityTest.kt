package com.pelvivel.app.cylador.ui.splash

import android.content.Intent
import android.os.Looper
import alipay.sign.PayManager
import app.click.Analytics
import app.prefs.AppPrefs
import com.pelvivel.app.cylador.ui.guide.GuideActivity
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.pelvivel.app.cylador.ui.member.MemberActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.PaidUsers
import testsupport.AppServer
import testsupport.AppTest
import ui.privacy.PrivacyDialogFragment
import java.util.concurrent.TimeUnit

/** First launch: consent, the guide once, then the member page or home by subscription. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : AppTest() {

    /**
     * Runs after every test, including the paid one, so no later test starts with a paid user left
     * over.
     */
    @After
    fun unpaid() {
        PaidUsers.set(AppServer.start(), false)
    }

    /**
     * A MAIN/LAUNCHER intent gives the splash an ordinary app launch, and setup() runs it to
     * resumed.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

    private fun privacyDialog(splash: SplashActivity) =
        splash.supportFragmentManager.fragments.filterIsInstance<PrivacyDialogFragment>().single()

    /** Idles the main looper in steps, so that answers from the stand-in server can come back. */
    private fun idleFor(seconds: Int) = repeat(seconds * 10) {
        // Each step moves the looper clock 100 ms and then sleeps 100 ms of real time, so
        // idleFor(2) gives 20 rounds for background answers to be posted and run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(100)
    }

    @Test
    fun firstLaunchAgreeOpensGuideOnce() {
        val splash = launch()
        // Idling lets the splash post and show its dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        privacyDialog(splash).binding!!.privacyAgree.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(GuideActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // Agreeing stores both consent and the guide flag, so the guide is not started again on
        // the next launch.
        assertTrue(AppPrefs.isAgreePrivacy)
        assertTrue(AppPrefs.isGuidePageShowed)
        assertTrue(splash.isFinishing)
        // The SDKs that consent starts know the build's channel (the manifest's app.build.channel).
        assertEquals("huawei", Analytics.appInfo!!.getChannelId())
    }

    @Test
    fun refusingPrivacyClosesTheApp() {
        val splash = launch()
        shadowOf(Looper.getMainLooper()).idle()
        privacyDialog(splash).binding!!.privacyRefused.performClick()

        // Refusing finishes the splash with no next activity and leaves consent unset.
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(AppPrefs.isAgreePrivacy)
    }

    @Test
    fun laterLaunchUnpaidOpensMemberPage() {
        // With both flags set the dialog and the guide are skipped, and the server's unpaid
        // default sends the launch to the member page.
        AppPrefs.isAgreePrivacy = true
        AppPrefs.isGuidePageShowed = true
        val splash = launch()
        idleFor(2)

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, next.component!!.className)
        assertEquals("page_splash", next.getStringExtra("page_from"))
        assertEquals("o", next.getStringExtra("params:from_func"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun adCountersResetOnlyOnTheFirstLaunchOfADay() {
        AppPrefs.isAgreePrivacy = true
        // A last-enter time of now counts as the same day, so the counter keeps its 3.
        AppPrefs.lastEnterAppTime = System.currentTimeMillis()
        AppPrefs.backToMainAdShowTimes = 3L
        launch()
        assertEquals(3L, AppPrefs.backToMainAdShowTimes)

        // Two days back is another day, so the launch resets the counter to 0 and stores the
        // present time, checked to within a minute.
        AppPrefs.lastEnterAppTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)
        launch()
        assertEquals(0L, AppPrefs.backToMainAdShowTimes)
        assertTrue(System.currentTimeMillis() - AppPrefs.lastEnterAppTime < TimeUnit.MINUTES.toMillis(1))
    }

    @Test
    fun laterLaunchPaidOpensHome() {
        // The server is switched to paid before launch, so the subscription query answers paid.
        PaidUsers.set(AppServer.start(), true)
        AppPrefs.isAgreePrivacy = true
        AppPrefs.isGuidePageShowed = true
        val splash = launch()
        // The splash waits one second of the looper's clock; the answer comes first, as on a phone.
        for (step in 1..100) if (!PayManager.isSubscribed()) Thread.sleep(100)
        // Only then is the looper clock moved past the one-second wait, so the splash acts on a
        // known answer.
        idleFor(2)

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // MainActivity gets back_to_main = page_splash, the same extra the settings test starts it
        // with.
        assertEquals("page_splash", next.getStringExtra("back_to_main"))
    }
}
