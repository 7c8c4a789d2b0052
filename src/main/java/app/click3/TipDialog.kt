/*
 * Shows a tip dialog with a title, a message, one confirm button and a close icon. Its texts come
 * from the arguments under "param_title", "param_content" and "param_confirm", with an empty
 * string when a key or the bundle is missing. This class has no factory, so callers must supply a
 * bundle with these keys. Both clickable views get a dismiss listener built with 300L and this
 * fragment.
 */
package app.click3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseDialogFragment2
import app.binding.DialogTipBinding
import app.security.SecurityUtils
import util.getStringOrDefault

/**
 * 提示弹窗
 */
class TipDialog : BaseDialogFragment2() {

    private val title by lazy {
        arguments.getStringOrDefault("param_title", ""
        )
    }

    private val content by lazy { arguments.getStringOrDefault("param_content", "") }
    private val confirmText by lazy { arguments.getStringOrDefault("param_confirm", "") }
    /**
     * Assigned in onCreateView; accessing it earlier throws.
     */
    lateinit var binding: DialogTipBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val viewBinding = DialogTipBinding.inflate(inflater, container, false)
        binding = viewBinding

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTip.text = title
        binding.tvDesc.text = content
        binding.tvConfirm.text = confirmText

        binding.tvConfirm.setOnClickListener(
            TextDismissClickListener(
                binding.tvConfirm, 300L, this
            )
        )

        // The close icon gets a different listener class from the confirm button, though both get
        // the same 300L value.
        binding.ivClose.setOnClickListener(
            ImageDismissDelayClickListener(binding.ivClose, 300L, this)
        )

        // This is called last, once all views are bound and listeners set.
        SecurityUtils.setupDialog(dialog)
    }

}
