/*
 * Shows the SMS login flow as a bottom panel that slides in over a background that is either
 * transparent or dimmed, and slides out before the activity closes. start puts the flag and the
 * open type into the intent. onCreate registers the activity in PendingRequests.listeners and sets
 * the binding's root as content, then initFromIntent reads the extras, reports the open type, sets
 * the background and passes the flag to the navigation graph as a default argument. The exit
 * animation runs inside finish, so every close, including onListener, waits for the slide-down
 * before the activity really finishes.
 */
package com.callaren.phonelogin.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import com.galberio.cylador.video.cutout.R
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.data.PlPageListener
import app.login2.AnimatorEndCallback
import app.login2.KeyboardUtils
import app.binding.NoteLoginBinding
import util.DensityUtil
import app.login2.PendingRequests
import app.login2.PhoneLoginLog

class PlNoteLoginActivity : AppCompatActivity(), PlPageListener, Bean {
    /**
     * Inflated on first access; setContentView in onCreate touches it before initFromIntent reads
     * its child views.
     */
    val viewBinding: NoteLoginBinding by lazy { NoteLoginBinding.inflate(layoutInflater) }

    override fun onListener() {
        // Called through PlPageListener by whatever holds this activity in
        // PendingRequests.listeners; it goes through the animated finish below, not straight to
        // the framework's finish.
        finish()
    }

    fun initFromIntent() {
        val isShowAliLoginBtn = intent.getBooleanExtra(STATE_EXTRA, false)
        // A missing extra falls back to "dire_open", the same default that start uses.
        val openType = intent.getStringExtra(STATE_EXTRA_OPEN_TYPE) ?: "dire_open"
        PhoneLoginLog.logDebug("PhoneLoginHelper", "openType:$openType")
        PhoneLoginHelper.mPlCallback?.onPageChanged(openType)

        // The dimmed background is only used when the page was not opened from one-key login.
        viewBinding.backgroundView.setBackgroundColor(
            if (openType == "one_login_open") 0
            else ContextCompat.getColor(this, R.color.color_b3000000)
        )

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // Sets a Bundle holding the flag as the default value of TYPE_EXTRA on the whole graph, so
        // destinations can read it from their arguments without it being passed on each navigate
        // call.
        navController.graph.addArgument(
            TYPE_EXTRA,
            NavArgument.Builder().setDefaultValue(Bundle().apply {
                putBoolean(STATE_EXTRA, isShowAliLoginBtn)
            }).build(),
        )
        // Posted so the panel has been measured: with a height of 600 px it is placed 600 px down,
        // made opaque, and slides to 0 over 200 ms.
        viewBinding.contentPanel.post {
            viewBinding.contentPanel.run { translationY = viewBinding.contentPanel.height.toFloat() }
            viewBinding.contentPanel.run { alpha = 1.0f }
            viewBinding.contentPanel.animate()
                ?.translationY(0f)
                ?.setDuration(200L)
                ?.start()
        }
    }

    // Slides the panel out before the activity is actually finished.
    override fun finish() {
        val callback = {
            super.finish()
        }
        // Slides the panel down by its own height over 200 ms; super.finish runs only from the end
        // callback, so the activity stays until the animation ends.
        viewBinding.contentPanel.animate().translationY(viewBinding.contentPanel.height.toFloat())
            .setListener(AnimatorEndCallback(callback)).setDuration(200).start()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Turns off the window transition so the panel slide is the only visible animation when
        // the page opens.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        DensityUtil.adjustStatusBar(this)
        val register = PendingRequests.listeners
        PhoneLoginLog.logDebug("PhoneLoginHelper", "register:" + register.contains(this))
        // The contains check keeps the same activity from being added to the shared list twice.
        if (!register.contains(this)) {
            register.add(this)
        }
        setContentView(viewBinding.root)
        initFromIntent()
    }

    final override fun onDestroy() {
        // Removes the keyboard listener that the verify fragment attaches to this window, then
        // unregisters the activity so the shared list holds no destroyed activity.
        KeyboardUtils.detachKeyboardListener(window)
        val unregister = PendingRequests.listeners
        PhoneLoginLog.logDebug("PhoneLoginHelper", "unRegister:" + unregister.contains(this))
        if (unregister.contains(this)) {
            unregister.remove(this)
        }
        super.onDestroy()
    }

    companion object {
        const val TYPE_EXTRA = "type_extra"
        const val STATE_EXTRA = "is_show_ali_login"
        const val STATE_EXTRA_OPEN_TYPE = "open_type"

        /**
         * Opens the SMS login page. openType "one_login_open" means it opens over the one-key
         * login page, which stays visible behind it.
         */
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, isShowAliLoginBtn: Boolean = false, openType: String = "dire_open") {
            activity.startActivity(Intent(activity, PlNoteLoginActivity::class.java).apply {
                putExtra(STATE_EXTRA, isShowAliLoginBtn)
                putExtra(STATE_EXTRA_OPEN_TYPE, openType)
            })
        }
    }
}
