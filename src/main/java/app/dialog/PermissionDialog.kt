/*
 * Presents a full-screen permission prompt on a transparent window, colours part of one text line
 * and wires three clickable views. Confirmation is reported through the ConfirmCallback set by the
 * host, and the dialog stays open after it. The other two views close the dialog.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.binding.IconLabelsBinding
import app.util2.singleClick
import com.galberio.cylador.video.cutout.R

class PermissionDialog : DialogFragment() {
    private lateinit var mBinding: IconLabelsBinding
    var permissions: List<String> = emptyList()

    interface ConfirmCallback {
        fun onConfirm()
    }

    var callback: ConfirmCallback? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This is inflated with no parent, so the root's XML layout params are not applied;
        // onStart stretches the window instead.
        val inflate = inflater.inflate(R.layout.dialog_layout_common_permission, null, false)
        mBinding = IconLabelsBinding.bind(inflate)

        return inflate
    }

    override fun onStart() {
        super.onStart()
        //设置dialog的window背景为透明
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val text: CharSequence = mBinding.tvPro2.text
        val spannable = SpannableString(text)
        val color = ContextCompat.getColor(requireContext(), R.color.color_FF9700)
        // Characters 1 through 17 take the accent colour. The text must be at least 18 characters
        // long or setSpan throws IndexOutOfBoundsException.
        spannable.setSpan(ForegroundColorSpan(color), 1, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        mBinding.tvPro2.text = spannable

        mBinding.ivAvatarBg.singleClick(300L) {
            dismiss()
        }

        mBinding.tvPro3.singleClick(300L) {
            // The dialog is not dismissed here; closing it after confirmation is up to the
            // callback.
            callback?.onConfirm()
        }

        mBinding.tvPro.singleClick(300L) {
            // Unlike the dismiss above, this does not throw if the host's state has already been
            // saved.
            dismissAllowingStateLoss()
        }
    }


}
