/*
 * Base dialog fragment that shows full-width and transparent, with gravity from getGravity and
 * cancelability from isDismissibleByUser. show() checks shownFlag, so a second call while shown
 * adds nothing. It sets DialogFragment's mDismissed and mShownByMe by reflection before adding
 * itself with a state-loss commit. dismiss() and onDismiss clear the flag, and onDismiss runs the
 * dismiss callback. FragmentAnnotation subclasses pair AppUtils.registerSubscriber in onCreate
 * with unregisterSubscriber in onDestroy.
 */
package app.ui.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import route.FragmentAnnotation
import app.imageload.FaceTipDialog
import app.util2.AppUtils
import app.util2.NoOpCancelListener

open class BaseDialogFragment2 : DialogFragment() {
    private val tag = javaClass.simpleName
    /**
     * Guards show() from adding the fragment twice. Cleared whenever the dialog is dismissed.
     */
    private var shownFlag = false

    companion object{
        const val DEFAULT_FLAGS  = 0
    }
    // dismiss dialog回调
    private var dismissListener: (() -> Unit)? = null

    // show dialog回调
    private var showListener: (() -> Unit)? = null

    override fun dismiss() {
        // The state-loss variant does not throw when called after the host saved its state.
        shownFlag = false
        dismissAllowingStateLoss()
    }

    fun setDismissListener(dismiss: () -> Unit) {
        dismissListener = dismiss
    }

    fun setShowListener(show: () -> Unit) {
        showListener = show
    }

    /**
     * Only one show and one dismiss callback are kept, so each setter replaces the previous one,
     * lambda or interface.
     */
    fun setShowListener(listener: OnShowListener) = setShowListener { listener.onShow(this) }

    fun setDismissListener(listener: OnDismissListener) = setDismissListener { listener.onDismiss(this) }

    interface OnShowListener {
        fun onShow(dialog: BaseDialogFragment2)
    }

    interface OnDismissListener {
        fun onDismiss(dialog: BaseDialogFragment2)
    }

    open fun setDimAmount(amount: Float) {
        // Before the dialog exists, dialog is null and this call changes nothing.
        val window = dialog?.window
        val params = window?.attributes
        params?.dimAmount = amount
        window?.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (javaClass.isAnnotationPresent(FragmentAnnotation::class.java)) {
            AppUtils.registerSubscriber(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (javaClass.isAnnotationPresent(FragmentAnnotation::class.java)) {
            AppUtils.unregisterSubscriber(this)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Also cleared here, so a dismissal by back press or outside touch lets show() work again.
        shownFlag = false
        dismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(getGravity())
            // Width fills the screen; height follows the content.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val canDismiss = isDismissibleByUser()
        // 设置Dialog是否可以被取消
        isCancelable = canDismiss
        // Cancelability is set on both the fragment and the dialog, including touches outside.
        dialog?.setCancelable(canDismiss)
        dialog?.setCanceledOnTouchOutside(canDismiss)
        if (!canDismiss){
            dialog?.setOnCancelListener(NoOpCancelListener.INSTANCE)
        }

    }
    /**
     * 重写dialogFragment的show方法，已显示时不再重复添加
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // A repeat call while shown skips the add; the flag stays true.
        if (!shownFlag) {
            // 使用反射，将DialogFragment中的mDismissed置为false、mShownByMe置为true
            try {
                // These are the fields DialogFragment.show would set; because that method is
                // bypassed they are set here, and a reflection failure is printed while showing
                // continues.
                val mDismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
                mDismissedField.isAccessible = true
                mDismissedField[this] = false
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            try {
                val mShownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
                mShownByMeField.isAccessible = true
                mShownByMeField[this] = true
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // Unlike commit, this does not throw after onSaveInstanceState, but the add can be
            // lost on restore.
            ft.commitAllowingStateLoss()
            // The commit is asynchronous, so the callback runs before the dialog is displayed.
            showListener?.invoke()
        }
        shownFlag = true
    }

    /**
     * Dialog是否可以被用户点击返回取消
     */
    open fun isDismissibleByUser(): Boolean{
        // FaceTipDialog is the only type made non-cancelable here.
        return this !is FaceTipDialog
    }

    /**
     * dialog显示位置默认居中
     */
    open fun getGravity(): Int{
        return Gravity.CENTER
    }
}
