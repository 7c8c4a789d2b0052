/*
 * Shows a full-screen, transparent, undimmed loading dialog, at most one at a time.
 * ProgressDialogManager.showProgress creates the fragment and records it in companion state
 * (isShowing, instance, managerRef); dismissCurrent or the tracked fragment's own onDestroy clears
 * that state so the next showProgress can open a new one. show and dismiss are overridden to add
 * and remove with state loss allowed, so calls after the host saved its state do not throw.
 */
package com.pelvivel.app.cylador.widget

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.galberio.cylador.video.cutout.R
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import app.util2.getScreenHeight
import app.util2.getScreenWidth

/**
 * Description: 加载反馈弹窗
 */
class ProgressDialogFragment : DialogFragment() {
    object ProgressDialogManager {
        fun showProgress(manager: FragmentManager) {
            // Calls while a dialog is up are ignored; the flag is set before show so a second call
            // in the same pass adds nothing.
            if (!isShowing) {
                isShowing = true
                instance = ProgressDialogFragment()
                managerRef = WeakReference(manager)
                val fragmentManager: FragmentManager = managerRef?.get() ?: return
                // The current time in milliseconds becomes the fragment tag, giving each shown
                // dialog its own tag.
                instance?.show(fragmentManager, System.currentTimeMillis().toString())
            }
        }

        /**
         * 关闭当前显示的弹窗
         */
        fun dismissCurrent() {
            if (isShowing) {
                isShowing = false
                // This is the overridden dismiss, which uses the state-loss variant and swallows
                // exceptions.
                instance?.dismiss()
                managerRef = null
                instance = null
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.progress, container)
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false) //点击灰色背景的时候，是否消失弹出框
            val window = dialog.window
            if (window != null) {
                val decorView = window.decorView
                // Zero decor padding, no dim, screen-sized window and a transparent background
                // make the layout cover the whole screen without a visible dialog frame.
                decorView.setPadding(0, 0, 0, 0)
                val layoutParams = window.attributes
                layoutParams.dimAmount = 0f
                layoutParams.width = requireContext().getScreenWidth()
                layoutParams.height = requireContext().getScreenHeight()
                window.setAttributes(layoutParams)
                window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
            }
        }
        return view;
    }

    /**
     * 通过反射重置显示状态后，以允许状态丢失的方式提交添加事务
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Sets mDismissed false and mShownByMe true by hand because this override does not
            // call super.show; these are private DialogFragment fields, so if they are missing the
            // exception is only printed and the add still runs.
            val dismissed: Field = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[this] = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        try {
            val shown: Field = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shown.isAccessible = true
            shown[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        // commitAllowingStateLoss avoids IllegalStateException after onSaveInstanceState, at the
        // cost that the add may be lost if the host is restored.
        ft.commitAllowingStateLoss()
    }

    override fun dismiss() {
        //忽略关闭时的异常
        try {
            // The state-loss variant lets dismissal happen after the host saved its state.
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the tracked instance resets shared state, so an older fragment destroyed later
        // cannot clear the flag for a newer dialog.
        if (instance === this) {
            isShowing = false
            instance = null
            managerRef = null
        }
    }

    companion object {
        private var isShowing: Boolean = false
        private var instance: ProgressDialogFragment? = null
        /**
         * Held weakly so this static field does not keep the manager and its host alive.
         */
        private var managerRef: WeakReference<FragmentManager>? = null
    }

}
