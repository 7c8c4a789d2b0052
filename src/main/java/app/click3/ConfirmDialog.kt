/*
 * Builds a confirmation dialog with a title, a message, two text buttons and an optional close
 * icon. newInstance packs these values into the fragment's arguments bundle. Lazy properties read
 * them back and fall back to an empty string or false. onViewCreated binds the values to the views
 * and gives each clickable view its own listener, built with the view, 300L and this dialog.
 * confirmAction and cancelAction are nullable callbacks a caller may set; this class never calls
 * them itself.
 */
package app.click3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ui.base.BaseDialogFragment2
import com.galberio.cylador.video.cutout.R
import app.binding.DialogConfirmBinding
import app.security.SecurityUtils
import util.getStringOrDefault
import app.util2.AppUtils2

/**
 * 确认弹窗
 */
class ConfirmDialog : BaseDialogFragment2() {

    companion object {
        @JvmStatic
        fun newInstance(
            title: String = "",
            content: String = "",
            leftText: String = AppUtils2.getStringById(R.string.confirm),
            rightText: String = AppUtils2.getStringById(R.string.cancel),
            showCloseIcon: Boolean = false
        ): ConfirmDialog {
            // Values go into arguments rather than fields, so the fragment can rebuild them from
            // the saved bundle after it is recreated.
            return ConfirmDialog().apply {
                arguments = bundleOf(
                    "param_title" to title,
                    "param_content" to content,
                    "param_left_text" to leftText,
                    "param_right_text" to rightText,
                    "param_show_close_icon" to showCloseIcon
                )
            }
        }
    }

    /**
     * Lazy reading happens on first access, in onViewCreated, after the framework has attached the
     * arguments.
     */
    private val title by lazy {
        arguments.getStringOrDefault("param_title", ""
        )
    }

    private val content by lazy {
        arguments.getStringOrDefault("param_content", ""
        )
    }

    private val leftText by lazy {
        arguments.getStringOrDefault("param_left_text", ""
        )
    }

    private val rightText by lazy {
        arguments.getStringOrDefault("param_right_text", ""
        )
    }

    private val showCloseIcon by lazy {
        // A missing arguments bundle gives false, so the close icon stays hidden.
        arguments?.getBoolean("param_show_close_icon", false) ?: false
    }

    /**
     * Assigned in onCreateView. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogConfirmBinding

    @JvmField
    var confirmAction: (() -> Unit)? = null
    @JvmField
    var cancelAction: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val viewBinding = DialogConfirmBinding.inflate(inflater, container, false)
        binding = viewBinding

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty title or content (the default) still clears whatever text the layout set.
        binding.tvTip.text = title
        binding.tvDesc.text = content
        binding.tvLeft.text = leftText
        binding.tvRight.text = rightText
        binding.ivClose.isVisible = showCloseIcon

        // Each button gets a different listener class, all built with the same 300L value and this
        // fragment.
        binding.tvLeft.setOnClickListener(
            CallbackClickListener(
                binding.tvLeft, 300L, this
            )
        )

        binding.tvRight.setOnClickListener(
            HookClickListener(
                binding.tvRight,
                300L, this
            )
        )
        binding.ivClose.setOnClickListener(
            ImageDismissClickListener(
                binding.ivClose,
                300L, this
            )
        )

        // This runs after the views are bound and hands the fragment's dialog to SecurityUtils.
        SecurityUtils.setupDialog(dialog)
    }

}
