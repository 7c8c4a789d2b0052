/*
 * Opens MemberRenewalDialog from SettingActivity's personal-ad row and fills in an account and
 * password. With the agreement ticked, the request goes to the server: its refusal shows as a
 * toast and the dialog closes while settings stay open. Without the agreement, a tip toast shows
 * and no progress child, so no request, starts. Each test must call openDialog, which agrees
 * privacy, before anything else.
 */
package app.member2

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.ui.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.AppTest
import java.util.concurrent.TimeUnit

/** The settings' personal-ad row restores the membership of an old account, which the server decides. */
@RunWith(RobolectricTestRunner::class)
class MemberRenewalDialogTest : AppTest() {

    private val app get() = ApplicationProvider.getApplicationContext<CylaDorApp>()

    private fun openDialog(): Pair<SettingActivity, MemberRenewalDialog> {
        agreePrivacy()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The click shows the dialog as a fragment; idling commits it, so single() finds exactly
        // one.
        settings.findViewById<View>(R.id.llPersonalAd)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = settings.supportFragmentManager.fragments.filterIsInstance<MemberRenewalDialog>().single()
        dialog.requireView().findViewById<EditText>(R.id.start_input)!!.setText("old-user")
        dialog.requireView().findViewById<EditText>(R.id.log_input)!!.setText("secret")
        return settings to dialog
    }

    @Test
    fun anOldAccountIsAuditedAndTheRefusalShown() {
        val (settings, dialog) = openDialog()
        val view = dialog.requireView()
        // Clicking second_icon before status_label is the only step this test adds to the next
        // one, where the tip toast shows instead.
        view.findViewById<View>(R.id.second_icon)!!.performClick()
        view.findViewById<View>(R.id.status_label)!!.performClick()

        val fail = app.getString(R.string.renew_member_fail)
        // The server's answer arrives off the main thread. Up to 100 rounds of 100 ms looper time
        // plus 100 ms of real sleep wait for it, about 20 s at most.
        for (step in 1..100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (ShadowToast.getTextOfLatestToast() == fail) break
            Thread.sleep(100)
        }
        assertEquals(fail, ShadowToast.getTextOfLatestToast())
        // The refusal dismisses the dialog but leaves the settings screen running.
        assertFalse(dialog.isAdded)
        assertFalse(settings.isFinishing)
    }

    @Test
    fun withoutTheAgreementNothingIsSent() {
        val (_, dialog) = openDialog()
        val view = dialog.requireView()
        view.findViewById<View>(R.id.status_label)!!.performClick()
        // One second of looper time lets any delayed work run before the toast is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(app.getString(R.string.renew_member_tip), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)
        assertTrue(dialog.childFragmentManager.fragments.isEmpty()) // no progress: no request started
    }
}
