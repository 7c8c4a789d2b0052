/*
 * Shows a tip dialog whose layout is inflated in onCreateView and stored in binding, which
 * onViewCreated then uses to attach the tap handler. Tapping tvTaskDesc closes the dialog and sets
 * AppPrefs.isSelectFirst to false.
 */
package app.imageload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.binding.TextCardBinding
import app.prefs.AppPrefs
import app.ui.base.BaseDialogFragment2
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R

class FaceTipDialog : BaseDialogFragment2() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_face_tip, container, false)
        binding = TextCardBinding.bind(view)
        return binding.root
    }

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TextCardBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTaskDesc.setOnClickListener {
            // ignore repeated taps within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 300L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                dismiss()
                // The flag is written only on this tap, not when the dialog is closed in some
                // other way.
                AppPrefs.isSelectFirst = false
            }
        }
    }
}
