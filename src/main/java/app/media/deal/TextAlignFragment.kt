/*
 * Panel of three alignment buttons bound to the sticker held by the shared activity view model.
 * When the view model's result changes, the button matching the sticker's horizontal alignment is
 * selected. A click writes the chosen alignment back to that sticker and calls markTimestamp.
 * onViewCreated registers the observer and then the click handlers, and both rely on the binding
 * inflated in onCreateView.
 */
package app.media.deal

import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.fragment.app.activityViewModels
import app.binding.LabelTripleBinding
import app.sticker.TextSticker2
import app.ui.base.BasePermissionFragment
import app.util2.lastClickTime

class TextAlignFragment : BasePermissionFragment() {
    companion object {
        const val defaultAlign = 0
    }

    private val viewModel by activityViewModels<MediaEditViewModel>()

    private lateinit var binding: LabelTripleBinding

    /**
     * Holds the last sticker from the view model. It stays null until one is observed, and while
     * it is null a click only changes which button is selected.
     */
    private var textStyle: TextSticker2? = null

    override fun onFirstResume() {
        viewModel.getResult().observe(viewLifecycleOwner) {
            textStyle = it
            // A null sticker or a null style leaves the current selection untouched.
            it?.style?.also { style ->
                val views = arrayOf(binding.textSecondary, binding.textPrimary, binding.textTertiary)
                views.forEach { view ->
                    view.isSelected = false
                }
                when (style.horizontalAlign) {
                    Layout.Alignment.ALIGN_CENTER -> {
                        binding.textPrimary.isSelected = true
                    }
                    Layout.Alignment.ALIGN_NORMAL -> {
                        binding.textSecondary.isSelected = true
                    }
                    Layout.Alignment.ALIGN_OPPOSITE -> {
                        binding.textTertiary.isSelected = true
                    }
                    else -> {}
                }
            }
        }
    }

    fun initEvent() {
        // Index order sets the mapping: 0 (secondary) is NORMAL, 1 (primary) is CENTER and 2
        // (tertiary) is OPPOSITE, the same mapping the observer uses.
        val views = arrayOf(binding.textSecondary, binding.textPrimary, binding.textTertiary)
        views.forEachIndexed { index, view ->
            view.setOnClickListener {
                // 防抖：300 毫秒内的重复点击不响应（Checkable 视图除外）
                val now = System.currentTimeMillis()
                if (now - view.lastClickTime > 300L || view is Checkable) {
                    view.lastClickTime = now
                    // All buttons are cleared before the clicked one is selected, so exactly one
                    // shows as selected.
                    views.forEach { other ->
                        other.isSelected = false
                    }
                    view.isSelected = true
                    textStyle?.let { sticker ->
                        sticker.style.horizontalAlign = when (index) {
                            0 -> Layout.Alignment.ALIGN_NORMAL
                            1 -> Layout.Alignment.ALIGN_CENTER
                            2 -> Layout.Alignment.ALIGN_OPPOSITE
                            else -> Layout.Alignment.ALIGN_NORMAL
                        }
                        // Called only after the sticker's style has been changed in place.
                        viewModel.markTimestamp()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LabelTripleBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFirstResume()
        initEvent()
    }
}
