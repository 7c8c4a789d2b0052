/*
 * Confirms deletion of the user's account. The layout is inflated by hand, and every required
 * child view is checked before a binding is built. A coroutine started at construction counts down
 * ten seconds while the screen is resumed, then sets countdownFinished. From then on, the agree
 * check box decides whether the confirm label is enabled. Clicks on the confirm label go to
 * ConfirmClickListener, and a LogOutEvent delivered on the main thread closes the screen.
 */
package com.pelvivel.app.cylador.ui.usercenter

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.viewbinding.ViewBindings
import route.FragmentAnnotation
import app.ui.base.BaseActivity
import app.binding.CheckItemBinding
import app.util2.singleClick
import click.ConfirmClickListener
import cn.refactor.library.SmoothCheckBox
import com.galberio.cylador.video.cutout.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.cutout.remote.UserInfoRepository
import app.file.initStatusBar
import event.LogOutEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@FragmentAnnotation
class AccountDestroyActivity : BaseActivity() {
    companion object {
        /**
         * First index of the countdown loop; with "until 10" it gives indices 0 to 9, which is ten
         * one-second ticks.
         */
        const val RESET_VALUE = 0
    }

    val viewModel: UserInfoRepository by lazy {
        UserInfoRepository()
    }

    /**
     * Built on first access, which is setContentView in onCreate. The children are looked up in a
     * fixed order, and the nested checks stop at the first one that is missing. The root is cast
     * to ConstraintLayout, so a layout with another root type throws ClassCastException.
     */
    val binding: CheckItemBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_account_destory, null, false)
        // id always holds the id currently being looked up, so the exception below names exactly
        // the first view that was not found.
        var id = R.id.back_btn
        val backBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.back_btn)
        if (backBtn != null) {
            id = R.id.cl_destory_tips
            val clDestoryTips = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_destory_tips)
            if (clDestoryTips != null) {
                id = R.id.iv_destory_tips
                val ivDestoryTips = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_destory_tips)
                if (ivDestoryTips != null) {
                    id = R.id.mdcb_agree
                    val mdcbAgree = ViewBindings.findChildViewById<SmoothCheckBox>(view, R.id.mdcb_agree)
                    if (mdcbAgree != null) {
                        id = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.toolbar)
                        if (toolbar != null) {
                            id = R.id.tv_confirm_destory
                            val tvConfirmDestory =
                                ViewBindings.findChildViewById<TextView>(view, R.id.tv_confirm_destory)
                            if (tvConfirmDestory != null) {
                                id = R.id.tv_destory_notice_four
                                val tvDestoryNoticeFour =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.tv_destory_notice_four)
                                if (tvDestoryNoticeFour != null) {
                                    id = R.id.tv_destory_notice_one
                                    val tvDestoryNoticeOne =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.tv_destory_notice_one)
                                    if (tvDestoryNoticeOne != null) {
                                        id = R.id.tv_destory_notice_three
                                        val tvDestoryNoticeThree =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.tv_destory_notice_three)
                                        if (tvDestoryNoticeThree != null) {
                                            id = R.id.tv_destory_notice_title
                                            val tvDestoryNoticeTitle =
                                                ViewBindings.findChildViewById<TextView>(view, R.id.tv_destory_notice_title)
                                            if (tvDestoryNoticeTitle != null) {
                                                id = R.id.tv_destory_notice_two
                                                val tvDestoryNoticeTwo =
                                                    ViewBindings.findChildViewById<TextView>(view, R.id.tv_destory_notice_two)
                                                if (tvDestoryNoticeTwo != null) {
                                                    id = R.id.tv_destory_tips
                                                    val tvDestoryTips =
                                                        ViewBindings.findChildViewById<TextView>(view, R.id.tv_destory_tips)
                                                    if (tvDestoryTips != null) {
                                                        id = R.id.tv_title
                                                        val tvTitle = ViewBindings.findChildViewById<TextView>(
                                                            view,
                                                            R.id.tv_title
                                                        )
                                                        if (tvTitle != null) {
                                                            id = R.id.tv_user_notice_agree
                                                            val tvUserNoticeAgree =
                                                                ViewBindings.findChildViewById<TextView>(view, R.id.tv_user_notice_agree)
                                                            if (tvUserNoticeAgree != null) {
                                                                // Reached only when all fourteen children were
                                                                // found. They are passed with the root in the order
                                                                // CheckItemBinding's constructor expects, so the
                                                                // order must change with it.
                                                                return@lazy CheckItemBinding(
                                                                    view as ConstraintLayout,
                                                                    backBtn,
                                                                    clDestoryTips,
                                                                    ivDestoryTips,
                                                                    mdcbAgree,
                                                                    toolbar,
                                                                    tvConfirmDestory,
                                                                    tvDestoryNoticeFour,
                                                                    tvDestoryNoticeOne,
                                                                    tvDestoryNoticeThree,
                                                                    tvDestoryNoticeTitle,
                                                                    tvDestoryNoticeTwo,
                                                                    tvDestoryTips,
                                                                    tvTitle,
                                                                    tvUserNoticeAgree
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id of that
        // lookup into a readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * Stays false until the last countdown tick and is never reset. The check box listener reads
     * it, so toggling the box during the countdown has no effect on the label.
     */
    var countdownFinished = false


    init {
        // Count down before the confirm button may be enabled
        lifecycleScope.launch {
            // The block runs only while the lifecycle is at least RESUMED and is suspended while
            // it is below that, so time spent paused does not count toward the ten seconds.
            // Because RESUMED comes after onCreate, binding is first used by setContentView rather
            // than here.
            whenResumed {
                // Worked example: i runs from 0 to 9 and the label shows 10 - i, so it reads 10, 9
                // and so on down to 1, with each value held for one second.
                for (i in RESET_VALUE until 10) {
                    binding.labelText.text =
                        getString(R.string.confirm_destory_time_down, 10 - i)
                    delay(1000)
                    // This check comes after the delay, so "1" is shown for a full second before
                    // the final text appears, about ten seconds in all. Enabling the label from
                    // isChecked covers a box that was ticked during the countdown, while the
                    // listener still ignored changes.
                    if (i == 9) {
                        binding.labelText.text =
                            getString(R.string.confirm_destory)
                        countdownFinished = true
                        binding.labelText.isEnabled =
                            binding.checkBox.isChecked
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access inflates the lazy binding, so a missing view makes onCreate throw
        // here.
        setContentView(binding.root)
        initStatusBar(true)
        // The confirm button follows the agree box once the countdown has finished.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (countdownFinished) {
                binding.labelText.isEnabled = isChecked
            }
        }
        // Clicking iconCheck closes the screen, through singleClick with 300 as its first
        // argument.
        with(binding.iconCheck) {
            singleClick(300) { this@AccountDestroyActivity.finish() }
        }
        with(binding.labelText) {
            // Confirm clicks are delegated to ConfirmClickListener, which receives the label
            // itself, 300 and this activity.
            setOnClickListener(
                ConfirmClickListener(
                    this,
                    300,
                    this@AccountDestroyActivity
                )
            )
        }
    }

    /** The account is gone (ConfirmClickListener): the screen closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOut(event: LogOutEvent) {
        finish()
    }
}
