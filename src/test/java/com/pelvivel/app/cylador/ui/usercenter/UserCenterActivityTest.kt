package com.pelvivel.app.cylador.ui.usercenter

import alipay.sign.PayManager
import app.prefs.AppPrefs
import com.galberio.cylador.video.cutout.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTest
import java.util.concurrent.TimeUnit

/** The profile shows the user; account deletion after a 10 s countdown and the agreement. */
@RunWith(RobolectricTestRunner::class)
class UserCenterActivityTest : AppTest() {

    private fun waitFor(done: () -> Boolean) {
        for (step in 1..150) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(100)
        }
    }

    @Test
    fun profileShowsTheUserAndDeletesTheAccountAfterCountdownAndAgreement() {
        agreePrivacy()
        val profile = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        // A tap on the user block fetches the user again: the name (the default one while no account is linked) and the ID the server keeps.
        profile.binding.clUserInfo.performClick()
        waitFor { profile.binding.tvId.text.isNotEmpty() }
        val record = PayManager.userInfoFlow.value!!
        val userId = record.getUserId()
        assertEquals(record.getDefaultName(), profile.binding.tvName.text.toString())
        assertEquals(userId, profile.binding.tvId.text.toString())
        profile.binding.destoryAccount.performClick()
        val next = shadowOf(profile).nextStartedActivity
        assertEquals(AccountDestroyActivity::class.java.name, next.component!!.className)

        val destroy = Robolectric.buildActivity(AccountDestroyActivity::class.java, next).setup().get()
        val confirm = destroy.binding.labelText
        ShadowLooper.idleMainLooper()
        assertEquals(destroy.getString(R.string.confirm_destory_time_down, 10), confirm.text.toString())
        assertFalse(confirm.isEnabled)
        destroy.binding.checkBox.performClick()
        assertFalse(confirm.isEnabled)
        // The countdown's delays run on the clock of the coroutine library: ten real seconds.
        waitFor { confirm.text.toString() == destroy.getString(R.string.confirm_destory) }
        assertTrue(confirm.isEnabled)
        // Unticking the agreement disables the button again.
        destroy.binding.checkBox.performClick()
        assertFalse(confirm.isEnabled)
        destroy.binding.checkBox.performClick()

        confirm.performClick()
        waitFor { destroy.isFinishing }
        assertTrue(destroy.isFinishing)
        assertNull(AppPrefs.user.uuid)
        // The server forgot the account: the device now counts as a new user.
        assertNotEquals(userId, PayManager.userInfoFlow.value!!.getUserId())
    }
}
