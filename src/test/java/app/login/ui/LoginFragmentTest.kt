/*
 * Drives the member page's login from a host activity. LoginFragment.startLogin tries one-key
 * login, which yields no token here, so PlNoteLoginActivity opens. The tests fill the phone and
 * code fields of the fragment shown in its navigation host and watch toasts, dialogs and
 * AppPrefs.user. LoginRoutes records each code the stub server sent per number. The callback given
 * to startLogin is the only thing that sets loggedIn.
 */
package app.login.ui

import android.os.Looper
import android.view.Display
import androidx.navigation.fragment.NavHostFragment
import app.prefs.AppPrefs
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.galberio.cylador.video.cutout.R
import androidx.fragment.app.FragmentActivity
import app.login2.PrivacyDialog
import com.pelvivel.app.cylador.data.bean.UserBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.LoginRoutes
import testsupport.AppTest

/** The member page's login, one-key (not available) then the SMS code checked by the login server. */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest : AppTest() {

    /**
     * Privacy is agreed first. commitNow attaches the fragment synchronously, so it is attached
     * when startLogin is called.
     */
    private fun phonePage(): PlNoteLoginActivity {
        agreePrivacy()
        val member = Robolectric.buildActivity(Host::class.java).setup().get()
        val login = LoginFragment()
        member.supportFragmentManager.beginTransaction().add(login, "login").commitNow()
        login.startLogin { loggedIn = true }
        // Idling lets the one-key attempt end and start the next activity.
        shadowOf(Looper.getMainLooper()).idle()
        // The carrier's one-key login gives no token here, so the SMS login page opens.
        val next = shadowOf(member).nextStartedActivity
        assertEquals(PlNoteLoginActivity::class.java.name, next.component!!.className)
        // The SMS page is built from the exact intent the member page started, so its extras reach
        // it.
        return Robolectric.buildActivity(PlNoteLoginActivity::class.java, next).setup().get()
    }

    /**
     * Each test runs on a new instance, so this starts false.
     */
    private var loggedIn = false

    /** Hosts the login as the member page does; Robolectric's activity context has no display, a phone's has. */
    class Host : FragmentActivity() {
        /**
         * windowManager.defaultDisplay is deprecated, but it gives the host a display to return.
         */
        @Suppress("DEPRECATION")
        override fun getDisplay(): Display = windowManager.defaultDisplay
    }

    /**
     * The nav host's child manager holds the page on screen; first() takes it.
     */
    private fun PlNoteLoginActivity.current() =
        (supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.first()

    @Test
    fun smsCodeFromTheServerLogsInAndTheUserIsFetchedAgain() {
        val page = phonePage()
        val phone = (page.current() as PlPhoneInputFrag).binding!!
        phone.etInputPhone.setText("13800138000")
        // The button is already enabled for a valid number, before the agreement box is ticked.
        assertTrue(phone.btnGetPhone.isEnabled)
        // The agreement must be ticked: without it, a click opens PrivacyDialog, as the second
        // test shows.
        phone.multipleIvAgree.performClick()
        phone.btnGetPhone.performClick()
        idleUntil { page.current() is PlVerifyInputFrag }
        val code = LoginRoutes.lastCodeSentTo("13800138000")
        assertNotNull(code)

        val verify = (page.current() as PlVerifyInputFrag).binding!!
        // Picks a code that surely differs from the one sent: "111111" if the code sent was
        // "000000", and "000000" otherwise.
        verify.etInputVerify.setText(if (code == "000000") "111111" else "000000")
        verify.btnGetSubmit.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == page.getString(R.string.failed_to_verify_sms_code) }
        assertEquals(page.getString(R.string.failed_to_verify_sms_code), ShadowToast.getTextOfLatestToast())
        assertFalse(loggedIn)

        // An empty UserBean clears uuid, so a uuid seen later proves the user was fetched again.
        AppPrefs.user = UserBean()
        verify.etInputVerify.setText(code)
        verify.btnGetSubmit.performClick()
        // Both the callback and the refetched user must arrive before the checks.
        idleUntil { loggedIn && AppPrefs.user.uuid != null }
        assertTrue(loggedIn)
        assertTrue(page.isFinishing)
        // The user was fetched again from the pay/user server and stored for the screens.
        assertNotNull(AppPrefs.user.uuid)
    }

    @Test
    fun invalidNumberOrUntickedAgreementSendsNoCode() {
        val page = phonePage()
        val phone = (page.current() as PlPhoneInputFrag).binding!!
        // This number fails the check as soon as the text changes: the button stays off and the
        // error toast shows.
        phone.etInputPhone.setText("12345678901")
        assertFalse(phone.btnGetPhone.isEnabled)
        assertEquals(page.getString(R.string.str_pl_phone_err), ShadowToast.getTextOfLatestToast())
        phone.etInputPhone.setText("")
        assertFalse(phone.btnGetPhone.isEnabled)

        phone.etInputPhone.setText("13900139000")
        phone.btnGetPhone.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is PrivacyDialog)
        // The condition never holds, so the wait runs on and any code request from the click has
        // time to reach the stub before the null check.
        idleUntil { false }
        assertNull(LoginRoutes.lastCodeSentTo("13900139000"))
        assertTrue(page.current() is PlPhoneInputFrag)
    }
}
