/*
 * Dialog that offers a confirm image and a cancel text. Tapping the text only dismisses the
 * dialog, while tapping the image runs onConfirm first and then dismisses.
 */
package app.member2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemTextBinding
import app.ui.base.BaseDialogFragment2
import com.galberio.cylador.video.cutout.R

class WechatLoginDialog : BaseDialogFragment2() {

    /**
     * Set in onCreateView; because it is lateinit, reading it earlier throws.
     */
    lateinit var binding: ItemTextBinding

    var onConfirm: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_member_wechat_login, container, false)
        // Binding的绑定代码应该放在inflate调用后
        binding = ItemTextBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textView.setOnClickListener {
            dismiss()
        }
        binding.imageView.setOnClickListener {
            // With no onConfirm set, this tap still dismisses the dialog.
            onConfirm?.invoke()
            dismiss()
        }
    }

    override fun isDismissibleByUser(): Boolean {
        return false
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
