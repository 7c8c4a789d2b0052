/*
 * Exercises the subscription screens against a stub server. start() gives consent, fetches the
 * user through PayManager and, when asked, registers a subscription with Subscribers on AppServer;
 * the @After method clears those subscribers so that no test sees another's data. Tests then build
 * the activities and step through RefundDialog messages. confirm taps the dialog's button and
 * waits for the next message, so expected texts must be given in the order the flow shows them.
 * Some tests call PayManager.unsubscribe directly, which changes the server's state before a
 * screen is built or tapped.
 */
package com.tools.pay.ui

import alipay.sign.PayManager
import alipay.sign.RefundDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.test.core.app.ApplicationProvider
import app.home2.UserCenterFragment
import app.result.Result2
import app.subscription.AutoRenewalFragment
import app.subscription.OpenRecordsFragment
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.pelvivel.app.cylador.ui.member.vipmanager.VipManagementActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.Subscribers
import testsupport.AppServer
import testsupport.AppTest

/** The subscription from the user centre, cancelling its renewal, its records and a refund; the VIP manager. */
@RunWith(RobolectricTestRunner::class)
class SubInfoActivityTest : AppTest() {

    /**
     * Runs after every test and clears the subscribers held by the server that AppServer.start()
     * returns.
     */
    @After
    fun noSubscriptions() = Subscribers.clear(AppServer.start())

    /** The app as after consent; with [renewals] >= 0 the user holds an Alipay subscription with renewals + 1 records. */
    private fun start(renewals: Int = -1) {
        agreePrivacy()
        // The !! stops the test at once if the server returns no user.
        val user = runBlocking { PayManager.fetchUserInfo() }!!
        if (renewals >= 0) Subscribers.subscribe(AppServer.start(), user.userId, 1, renewals)
    }

    private fun subInfo(): SubInfoActivity {
        val info = Robolectric.buildActivity(SubInfoActivity::class.java,
            Intent().putExtra("channels", intArrayOf(1))).setup().get()
        // pay_channel stays empty until the details have loaded and filled it, either with a
        // channel name or with the no-subscription text.
        idleUntil { info.text(R.id.pay_channel) != "" }
        return info
    }

    private fun SubInfoActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * Yields null unless the latest dialog is a RefundDialog that is still showing, so message()
     * is null when no such dialog is up.
     */
    private fun shownDialog() = (ShadowDialog.getLatestDialog() as? RefundDialog)?.takeIf { it.isShowing }

    private fun message() = shownDialog()?.findViewById<TextView>(R.id.pay_sdk_dialog_message)?.text?.toString()

    /** Taps the dialog's button and waits for the next dialog to say [expected]. */
    private fun confirm(expected: String) {
        shownDialog()!!.findViewById<View>(R.id.pay_sdk_dialog_button)!!.performClick()
        idleUntil { message() == expected }
        assertEquals(expected, message())
    }

    private fun string(id: Int) = ApplicationProvider.getApplicationContext<CylaDorApp>().getString(id)

    /** The record list laid out, with its holders bound. */
    private fun records(activity: SubRecordActivity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The adapter is attached only after the records load, so the layout waits for it.
        idleUntil { list.adapter != null }
        // The same fixed 720x1280 layout pass as in the works tests, so that holders exist for the
        // positions read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        return list
    }

    private fun refundButton(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.refund)!!

    @Test
    fun userCentreOpensTheSubscriptionWhoseCancelStopsTheRenewal() {
        start(renewals = 0)
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("back_to_main", "page_splash")).setup().get()
        // The user centre fragment exists only after this tab is selected and the looper has run.
        main.findViewById<View>(R.id.tab_home)!!.performClick()
        ShadowLooper.idleMainLooper()
        main.supportFragmentManager.fragments.filterIsInstance<UserCenterFragment>().single()
            .binding.statsCardLayout.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(SubInfoActivity::class.java.name, opened.component!!.className)
        // The screen is opened for channel 1 only.
        assertArrayEquals(intArrayOf(1), opened.getIntArrayExtra("channels"))

        val info = Robolectric.buildActivity(SubInfoActivity::class.java, opened).setup().get()
        // The cancel button is enabled only after an active subscription has been loaded.
        idleUntil { info.findViewById<View>(R.id.cancel_sub)!!.isEnabled }
        assertEquals(string(R.string.pay_sdk_alipay_app), info.text(R.id.pay_channel))
        assertEquals("19.9元", info.text(R.id.next_pay_amount))
        info.findViewById<View>(R.id.cancel_sub)!!.performClick()
        // The first dialog describes the cancellation; confirm then expects the success message
        // and a further tap closes it.
        assertEquals(string(R.string.pay_sdk_cancel_sub_desc), message())
        confirm(string(R.string.pay_sdk_cancel_sub_suc))
        shownDialog()!!.findViewById<View>(R.id.pay_sdk_dialog_button)!!.performClick()
        // After the cancel, the screen reloads and disables its button.
        idleUntil { !info.findViewById<View>(R.id.cancel_sub)!!.isEnabled }

        assertFalse(info.findViewById<View>(R.id.cancel_sub)!!.isEnabled)
        // The next payment date falls back to the no-subscription text while the channel is still
        // shown.
        assertEquals(string(R.string.pay_sdk_no_sub_info), info.text(R.id.next_pay_date))
        assertEquals(string(R.string.pay_sdk_alipay_app), info.text(R.id.pay_channel))
    }

    @Test
    fun cancellingARenewalAlreadyBeingCancelledSaysItIsInProgress() {
        start(renewals = 0)
        val info = subInfo()
        // The screen loaded while the renewal was active, so its button is still enabled while the
        // server already holds a pending cancellation.
        runBlocking { PayManager.unsubscribe(1) }

        info.findViewById<View>(R.id.cancel_sub)!!.performClick()
        confirm(string(R.string.pay_sdk_cancel_sub_doing))
    }

    @Test
    fun unpaidUserHasNoSubscriptionAndNoRecords() {
        // No subscription, so neither details nor records exist.
        start()
        val info = subInfo()
        assertEquals(string(R.string.pay_sdk_no_sub_info), info.text(R.id.pay_channel))
        assertEquals(string(R.string.pay_sdk_no_sub_info), info.text(R.id.next_pay_date))
        assertFalse(info.findViewById<View>(R.id.cancel_sub)!!.isEnabled)

        info.findViewById<View>(R.id.sub_list)!!.performClick()
        val opened = shadowOf(info).nextStartedActivity
        assertEquals(SubRecordActivity::class.java.name, opened.component!!.className)
        val recordScreen = Robolectric.buildActivity(SubRecordActivity::class.java, opened).setup().get()
        assertEquals(0, records(recordScreen).adapter!!.itemCount)
        assertEquals(View.VISIBLE, recordScreen.findViewById<View>(R.id.empty)!!.visibility)
    }

    @Test
    fun newestRecordIsRefundedOnceTheRenewalIsCancelled() {
        start(renewals = 1)
        // Before the cancel, the newest record shows a refund button that is disabled, and the
        // older record shows none.
        val signed = records(Robolectric.buildActivity(SubRecordActivity::class.java).setup().get())
        assertEquals(2, signed.adapter!!.itemCount)
        assertFalse(refundButton(signed, 0).isEnabled)
        assertEquals(View.VISIBLE, refundButton(signed, 0).visibility)
        assertEquals(View.GONE, refundButton(signed, 1).visibility)

        // A fresh screen is built after unsubscribing because the first list does not reload by
        // itself.
        runBlocking { PayManager.unsubscribe(1) }
        val activity = Robolectric.buildActivity(SubRecordActivity::class.java).setup().get()
        val list = records(activity)
        assertTrue(refundButton(list, 0).isEnabled)
        assertEquals("申请退款", refundButton(list, 0).text.toString())
        // The adapter is kept so the test can tell when the list has been rebuilt after the
        // refund.
        val before = list.adapter
        refundButton(list, 0).performClick()
        assertEquals(string(R.string.pay_sdk_refund_prompt), message())
        confirm(string(R.string.pay_sdk_refund_success))
        shownDialog()!!.findViewById<View>(R.id.pay_sdk_dialog_button)!!.performClick()
        // The screen replaces the adapter when it reloads, so a new instance marks the reload.
        idleUntil { list.adapter !== before }

        // The new adapter needs its own layout pass before its holders can be read.
        val after = records(activity)
        assertEquals("退款中", refundButton(after, 0).text.toString())
        assertFalse(refundButton(after, 0).isEnabled)
    }

    @Test
    fun secondRefundOfTheSameOrderIsRefused() {
        start(renewals = 0)
        runBlocking { PayManager.unsubscribe(1) }
        // Both screens load before any refund, so the second still offers the button for the order
        // the first screen refunds.
        val first = records(Robolectric.buildActivity(SubRecordActivity::class.java).setup().get())
        val second = records(Robolectric.buildActivity(SubRecordActivity::class.java).setup().get())
        refundButton(first, 0).performClick()
        confirm(string(R.string.pay_sdk_refund_success))
        shownDialog()!!.dismiss()

        refundButton(second, 0).performClick()
        // The expected text is the refund-failure string with the reason appended directly, with
        // no separator.
        confirm(string(R.string.pay_sdk_refund_fail) + "a refund was already asked")
    }

    @Test
    fun vipManagerShowsTheRenewalCancelsItAndListsTheRecords() {
        start(renewals = 0)
        val vip = Robolectric.buildActivity(VipManagementActivity::class.java).setup().get()
        // The renewal page is the first fragment of the manager.
        val renewal = vip.fragments[0] as AutoRenewalFragment
        // The fragment's view and a successful detail load are both needed before its bindings
        // hold data.
        idleUntil { renewal.view != null && renewal.viewModel.detailState.value is Result2.Success }
        assertEquals(string(R.string.alipay), renewal.mBinding.monthlyItem.findViewById<TextView>(R.id.title_text)!!.text.toString())
        assertEquals("¥19.90", renewal.mBinding.quarterlyItem.findViewById<TextView>(R.id.title_text)!!.text.toString())
        assertEquals(string(R.string.cancel_auto_renewal), renewal.mBinding.confirmButton.text.toString())

        renewal.mBinding.confirmButton.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == string(R.string.cancel_subscribe_success) }
        assertEquals(string(R.string.cancel_subscribe_success), ShadowToast.getTextOfLatestToast())
        idleUntil { renewal.mBinding.confirmButton.text.toString() == string(R.string.not_active) }
        // Once cancelled, the button reads not_active and no longer takes clicks.
        assertFalse(renewal.mBinding.confirmButton.isClickable)

        // Moving to page 1 makes the pager create the records fragment's view.
        vip.findViewById<ViewPager2>(R.id.view_pager)!!.currentItem = 1
        val opened = vip.fragments[1] as OpenRecordsFragment
        idleUntil { opened.view != null && opened.viewModel.listState.value is Result2.Success }
        // start(renewals = 0) produced one record, so the list holds one row.
        assertEquals(1, opened.mBinding.recyclerList.adapter!!.itemCount)
    }
}
