/*
 * Opens AboutUsActivity from SettingActivity's about row and taps its title to flip the hidden
 * AppPrefs.debugPaidUser switch. Eleven quick taps set it to 0, show a toast and restart home in a
 * cleared task; eleven more set it to 1. A 600 ms pause between taps starts the count over, so the
 * flag keeps its default of -1.
 */
package com.pelvivel.app.cylador.ui.about

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.prefs.AppPrefs
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.pelvivel.app.cylador.ui.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppTest

/** The about page from settings, and its hidden switch after ten quick taps on the title. */
@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest : AppTest() {

    private fun about(): AboutUsActivity {
        // The about screen is built from the intent settings started, as the system would start
        // it.
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.findViewById<View>(R.id.llAboutUs)!!.performClick()
        return Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
    }

    /** The count starts when the screen is made, so ten or eleven taps reach the switch once. */
    private fun tap(title: View, times: Int) = repeat(times) { title.performClick() }

    @Test
    fun tenQuickTitleTapsFlipTheSwitchAndRestartHome() {
        val about = about()
        // The version text is compared exactly, so a new version name changes this expectation.
        assertEquals("Version 3.2.1", about.findViewById<TextView>(R.id.appVersion)!!.text.toString())
        val title = about.findViewById<View>(R.id.title)!!
        tap(title, 9)
        // Nine taps fall short of the switch, so no activity starts.
        assertNull(shadowOf(about).nextStartedActivity)

        tap(title, 2)
        // The first flip moves the flag from its default of -1 to 0.
        assertEquals(0, AppPrefs.debugPaidUser)
        assertEquals("sw_ooo", ShadowToast.getTextOfLatestToast())
        val home = shadowOf(about).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // The flags are compared exactly, so any extra flag on the home intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)

        // A further eleven quick taps flip the switch the other way, to 1.
        tap(title, 11)
        assertEquals(1, AppPrefs.debugPaidUser)
        assertEquals("sw_ccc", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPauseBetweenTapsStartsTheCountAgain() {
        val title = about().findViewById<View>(R.id.title)!!
        tap(title, 9)
        // A 600 ms pause before the last two taps starts the count over, so nine plus two never
        // reach the switch.
        Thread.sleep(600)
        tap(title, 2)
        assertEquals(-1, AppPrefs.debugPaidUser)
    }
}
