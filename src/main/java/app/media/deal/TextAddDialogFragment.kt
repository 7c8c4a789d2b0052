/*
 * Full-screen styled dialog for entering text. It focuses the input field and opens the keyboard,
 * and it copies what is typed into a label. Clicking the start icon hands that label's text to
 * onTextSubmit, and clicking the end icon clears the field. Both icons ignore a repeat click that
 * comes within 300 ms of the last accepted one.
 */
package app.media.deal

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import androidx.fragment.app.DialogFragment
import app.binding.SearchInputBinding
import app.file.SystemUtils
import app.util2.lastClickTime
import app.util2.setVisible
import com.galberio.cylador.video.cutout.R

class TextAddDialogFragment : DialogFragment() {
    private lateinit var binding: SearchInputBinding

    var onTextSubmit: ((String) -> Unit)? = null
    /**
     * Set this before the view is created: it seeds the field, and the cursor is placed at its
     * end.
     */
    var text: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SearchInputBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemUtils.initStatusBar(this, false, true)
        binding.inputEdit.also {
            it.requestFocus()
            // The keyboard request runs 200 ms after the focus request.
            it.postDelayed({
                val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
            }, 200)
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    binding.iconEnd.setVisible(s?.isNotEmpty() == true)
                    // actionText mirrors the field, and submit reads from it rather than from
                    // inputEdit.
                    binding.actionText.text = s
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            val delete = binding.iconEnd
            delete.setOnClickListener {
                // 防抖：300 毫秒内的重复点击不响应（Checkable 视图除外）
                val now = System.currentTimeMillis()
                if (now - delete.lastClickTime > 300L || delete is Checkable) {
                    delete.lastClickTime = now
                    binding.inputEdit.setText("")
                }
            }
            // The text is set after the watcher is attached, so seeded text also shows the end
            // icon and fills the label.
            it.setText(text)
            it.setSelection(text.length)
            val complete = binding.iconStart
            complete.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - complete.lastClickTime > 300L || complete is Checkable) {
                    complete.lastClickTime = now
                    // Nothing happens if onTextSubmit is null, and the dialog does not dismiss
                    // itself here.
                    onTextSubmit?.invoke(binding.actionText.text.toString())
                }
            }
        }
    }
}
