/*
 * Reaches GuideActivity the way a first launch does. SplashActivity shows PrivacyDialogFragment,
 * and agreeing starts the guide, whose intent is taken from the splash's shadow. The tests set
 * currentPage directly to jump to the last of the four pages, then press next or back. They check
 * whether an activity started or the guide finished.
 */
package com.pelvivel.app.cylador.ui.guide

import android.os.Looper
import com.pelvivel.app.cylador.ui.member.MemberActivity
import com.pelvivel.app.cylador.ui.splash.SplashActivity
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
import testsupport.AppTest
import ui.privacy.PrivacyDialogFragment
import java.util.concurrent.TimeUnit

/** The four guide pages: the next button pages on, and from the last page opens the member page. */
@RunWith(RobolectricTestRunner::class)
class GuideActivityTest : AppTest() {

    /** Opens the guide as the first launch does: the splash, then agreeing to the privacy terms. */
    private fun openGuide(): GuideActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling lets the splash add its privacy dialog. single() fails unless exactly one is
        // present.
        shadowOf(Looper.getMainLooper()).idle()
        splash.supportFragmentManager.fragments.filterIsInstance<PrivacyDialogFragment>().single()
            .binding!!.privacyAgree.performClick()
        return Robolectric.buildActivity(GuideActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    @Test
    fun nextOnTheLastPageOpensMemberPage() {
        val guide = openGuide()
        assertEquals(4, guide.pagerAdapter.itemCount)
        // Index 3 is the last of the four pages, so next takes the member-page branch.
        guide.currentPage = 3
        guide.binding.tvNext.performClick()

        val next = shadowOf(guide).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, next.component!!.className)
        assertEquals("page_guide", next.getStringExtra("page_from"))
        assertEquals("new_splash", next.getStringExtra("params:from_func"))
        assertTrue(guide.isFinishing)
    }

    @Test
    fun nextBeforeTheLastPageTurnsThePage() {
        val guide = openGuide()
        guide.binding.tvNext.performClick()
        // Moves the looper clock on two seconds, so posted work delayed up to that time runs
        // before currentItem is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertEquals(1, guide.binding.viewPager.currentItem)
        assertNull(shadowOf(guide).nextStartedActivity)
    }

    @Test
    fun backLeavesOnlyFromTheLastPageAndOnlyWhenSubscribed() {
        val guide = openGuide()
        // Back is pressed once on page 0 and once on page 3. Neither press starts an activity or
        // finishes the guide in this test.
        guide.onBackPressed()
        guide.currentPage = 3
        guide.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(guide).nextStartedActivity)
        assertFalse(guide.isFinishing)
    }
}
