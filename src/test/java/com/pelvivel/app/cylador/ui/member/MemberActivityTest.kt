package com.pelvivel.app.cylador.ui.member

import alipay.sign.PayManager
import alipay.sign.PayPreferences
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.evvirix.ResultCache
import app.home2.HomeFragment
import app.ipcheck.IpBlackAreaChecker
import app.login.ui.MemberFragment
import app.login.ui.MemberFragment2
import app.member2.MemberRuleDialog
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.PaidUsers
import testsupport.AppServer
import testsupport.AppTest

/** The member page lists the server's plans, and paying goes through the rules to the pay channel. */
@RunWith(RobolectricTestRunner::class)
class MemberActivityTest : AppTest() {

    private val app get() = ApplicationProvider.getApplicationContext<CylaDorApp>()

    @Before
    fun start() {
        agreePrivacy()
        // Both are kept by the process for minutes; each test starts as a fresh launch.
        ResultCache.cachedResult = null
        IpBlackAreaChecker.cachedResult = null
        // As the splash does before the member page: the device's user is fetched (registered, no phone).
        runBlocking { PayManager.fetchUserInfo() }
    }

    /** Opens the member page with home's VIP button and waits for the plans' page that the server's products choose. */
    private fun open(page: Class<*> = MemberFragment::class.java): ActivityController<MemberActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("back_to_main", "page_splash")).setup().get()
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().binding.lavVipAnim.performClick()
        val controller = Robolectric.buildActivity(MemberActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idleUntil { controller.get().supportFragmentManager.fragments.any { page.isInstance(it) } }
        return controller
    }

    private fun plans(member: MemberActivity) =
        member.supportFragmentManager.fragments.filterIsInstance<MemberFragment>().single()

    private fun installAlipay() =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })

    @Test
    fun payingAPlanOpensAlipaysSignPageAndAnUnsignedReturnFails() {
        installAlipay()
        val controller = open()
        val member = controller.get()
        val page = plans(member)
        // The IP check cleared this machine (page2): Alipay's plans, the auto-renewal first and selected.
        assertTrue(page.binding.rbAlipay.isSelected && page.binding.rbAlipay.visibility == View.VISIBLE)
        assertEquals(5, page.binding.rvVip.adapter!!.itemCount)
        assertEquals("cy_week_auto_ali", page.selectedProduct!!.productId)

        page.binding.renewNow.performClick()
        ShadowLooper.idleMainLooper()
        // The rules are not ticked: they are asked for first, and nothing is paid yet.
        val rules = page.childFragmentManager.fragments.filterIsInstance<MemberRuleDialog>().single()
        assertNull(shadowOf(app).peekNextStartedActivity())
        rules.binding.tvReBuy.performClick()
        assertTrue(page.binding.ivUserSelect.isSelected)

        var sent: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { sent = it } != null }
        val signParams = Uri.decode(sent!!.data!!.getQueryParameter("sign_params"))
        assertTrue(signParams, signParams.contains("method=alipay.user.agreement.page.sign"))
        assertTrue(signParams, signParams.contains("\"single_amount\":\"12.00\""))

        // Back from Alipay without signing: the server finds no agreement.
        controller.pause().resume()
        val fail = app.getString(R.string.vip_open_fail_tip)
        idleUntil { ShadowToast.getTextOfLatestToast() == fail }
        assertEquals(fail, ShadowToast.getTextOfLatestToast())
        assertFalse(member.isFinishing)
        assertFalse(PayManager.isSubscribed())
    }

    @Test
    fun aSignedAgreementActivatesTheMembershipAndFetchesTheUserAgain() {
        installAlipay()
        val controller = open()
        val member = controller.get()
        val page = plans(member)
        page.binding.ivUserSelect.performClick()
        page.binding.renewNow.performClick()
        idleUntil { shadowOf(app).nextStartedActivity != null }
        try {
            PaidUsers.set(AppServer.start(), true)
            controller.pause().resume()
            val done = app.getString(R.string.vip_open_success_tip)
            idleUntil { ShadowToast.getTextOfLatestToast() == done && PayManager.isSubscribed() }
            assertEquals(done, ShadowToast.getTextOfLatestToast())
            assertTrue(member.isFinishing)
            assertTrue(PayManager.isSubscribed())
        } finally {
            PaidUsers.set(AppServer.start(), false)
        }
    }

    @Test
    fun withoutWeChatTheWeChatPlanStopsBeforeAnyOrder() {
        val page = plans(open().get())
        page.binding.rbWechatPay.performClick()
        assertEquals("cy_month_wx", page.selectedProduct!!.productId)
        page.binding.renewNow.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.wechat_not_find_tip), ShadowToast.getTextOfLatestToast())
        assertTrue(page.childFragmentManager.fragments.none { it is MemberRuleDialog })
        assertNull(PayManager.dialog)
    }

    @Test
    fun outsideTheClearedAreaNoAutoRenewalIsOffered() {
        IpBlackAreaChecker.cachedResult = true
        val page = plans(open().get())
        assertEquals(4, page.binding.rvVip.adapter!!.itemCount)
        assertEquals("cy_month_ali", page.selectedProduct!!.productId)
    }

    @Test
    fun aHuaweiPhonePaysThroughHuaweiIapWhichReportsNoPurchase() {
        ShadowBuild.setManufacturer("HUAWEI")
        val member = open(MemberFragment2::class.java).get()
        val page = member.supportFragmentManager.fragments.filterIsInstance<MemberFragment2>().single()
        // Only the store's plans, priced from their extra until the store answers.
        assertEquals(listOf(5, 5), page.products!!.map { it.channel })
        assertEquals("cylador.vip.week", page.selectedProduct!!.productId)
        assertFalse(page.binding.rbAlipay.visibility == View.VISIBLE || page.binding.rbWechatPay.visibility == View.VISIBLE)

        PayPreferences.isLogin = true // paying asks for a login first
        page.binding.image.performClick()
        page.binding.titleText.performClick()
        val fail = app.getString(R.string.vip_open_fail_tip)
        idleUntil { ShadowToast.getTextOfLatestToast() == fail }
        assertEquals(fail, ShadowToast.getTextOfLatestToast())
        // The purchase went to the store with the user as its payload, and came back unpaid.
        assertEquals(PayManager.userInfoFlow.value!!.userId, PayManager.getCustomParams("cylador.vip.week")["userId"])
        assertFalse(member.isFinishing)
        assertNull(PayManager.dialog)
    }
}
