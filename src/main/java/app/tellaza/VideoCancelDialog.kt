/*
 * A bottom-anchored dialog that confirms cancelling a making task. The host assigns onConfirm
 * before showing it. Only the confirm button runs that callback, while cancel and close just
 * dismiss. isImageTask swaps the message for the image-task wording.
 */
package app.tellaza

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseDialogFragment2
import app.binding.VideoCancelBinding
import com.galberio.cylador.video.cutout.R
import util.onClick

class VideoCancelDialog(private val isImageTask: Boolean = false) : BaseDialogFragment2() {
    /**
     * Set in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var binding: VideoCancelBinding
    var onConfirm:(()->Unit)?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One restored after a rotation has lost its callback and mode; back asks anew.
        if (onConfirm == null) dismiss()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoCancelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getGravity(): Int  = Gravity.BOTTOM
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, the layout's default text stays.
        if(isImageTask) binding.textView.setText(getString(R.string.cancel_image_make))
        binding.cancel.onClick {
            dismiss()
        }
        binding.close.onClick {
            dismiss()
        }
        binding.confirm.onClick {
            // Dismissing first means the dialog is already closing when the callback runs.
            dismiss()
            onConfirm?.invoke()
        }
    }
}
