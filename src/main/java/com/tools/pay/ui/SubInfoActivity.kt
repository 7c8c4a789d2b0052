/*
 * Shows the user's subscription page: profile fields, a cancel button and a link to the record
 * list. onCreate wires the buttons and binds user info in a lifecycle coroutine. Every onResume
 * fetches user info again; users without a lifetime membership get the content and a SubInfoLoader
 * run, while lifetime users get the empty view.
 */
package com.tools.pay.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galberio.cylador.video.cutout.R
import kotlinx.coroutines.launch
import app.pay.subscription.SubInfoClickListener
import app.pay.subscription.UserInfoBinder
import alipay.sign.PayManager
import alipay.sign.SubInfoLoader
import alipay.sign.SubscriptionClickListener

class SubInfoActivity : AppCompatActivity() {
    /**
     * Read lazily from the launching intent; a missing extra or intent yields the single-element
     * array [1].
     */
    val channels: IntArray by lazy {
        intent?.getIntArrayExtra("channels") ?: intArrayOf(1)
    }

    var pendingStatus: Int = -1

    companion object {
        /**
         * true shows the empty view and hides both content and the subscriptions link; false does
         * the reverse. 0 and 8 are View.VISIBLE and View.GONE.
         */
        fun hideContent(activity: SubInfoActivity, isEmpty: Boolean) {
            if (isEmpty) {
                activity.findViewById<View>(R.id.empty)!!.visibility = 0
                activity.findViewById<View>(R.id.content)!!.visibility = 8
                activity.findViewById<View>(R.id.sub_list)!!.visibility = 8
            } else {
                activity.findViewById<View>(R.id.empty)!!.visibility = 8
                activity.findViewById<View>(R.id.content)!!.visibility = 0
                activity.findViewById<View>(R.id.sub_list)!!.visibility = 0
            }
        }

        fun loadSubscriptions(activity: SubInfoActivity) {
            val scope = activity.lifecycleScope
            scope.launch { SubInfoLoader(activity) }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 is opaque white as an ARGB int; on API 23 and up, flag 8192
        // (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) switches status bar icons to dark so they stay
        // readable on it.
        window.statusBarColor = -1
        if (Build.VERSION.SDK_INT >= 23) {
            val decorView = window.decorView
            val view = decorView
            view.systemUiVisibility = view.systemUiVisibility.or(8192)
        }
        setContentView(R.layout.pay_sdk_sub_info)
        findViewById<View>(R.id.back)!!.setOnClickListener(
            SubInfoClickListener(
                this@SubInfoActivity,
                0
            )
        )
        findViewById<View>(R.id.sub_list)!!.setOnClickListener {
            startActivity(Intent(this@SubInfoActivity, SubRecordActivity::class.java))
        }
        val viewCancel = findViewById<View>(R.id.cancel_sub)!!
        viewCancel.setOnClickListener(SubscriptionClickListener(this@SubInfoActivity, 1))
        // Starts disabled, so the listener attached above cannot fire until the button is enabled.
        viewCancel.setEnabled(false)

        val lifecycleScope = this.lifecycleScope
        lifecycleScope.launch {
            // Binding runs in lifecycleScope, so it is dropped if the activity is destroyed first.
            UserInfoBinder(
                findViewById<TextView>(R.id.name)!!,
                findViewById<ImageView>(R.id.avatar)!!,
                findViewById<ImageView>(R.id.vip_badge)!!,
                findViewById<TextView>(R.id.date)!!,
                this@SubInfoActivity
            ).bind()
        }
    }

    public override fun onResume() {
        super.onResume()
        val lifecycleScope = this.lifecycleScope
        lifecycleScope.launch {
            // Runs on every resume, so returning from the record list shows freshly fetched state.
            val userInfo = PayManager.instance.fetchUserInfo()

            // A null result is treated like a non-lifetime user: content stays visible and
            // subscriptions load.
            if (userInfo == null || !userInfo.isLifetime) {
                hideContent(this@SubInfoActivity, false)
                loadSubscriptions(this@SubInfoActivity)
            } else {
                hideContent(this@SubInfoActivity, true)
            }
        }
    }
}
