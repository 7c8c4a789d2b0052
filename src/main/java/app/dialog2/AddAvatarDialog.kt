/*
 * Shows a bottom sheet with three ways to add an avatar; each one runs the callback the caller
 * assigned and then closes the sheet. The layout is inflated lazily and set as content during
 * construction, so the views exist before any listener is attached. Callbacks are read only when a
 * tap happens, so assigning them after construction still works, and a null callback just closes
 * the sheet.
 */
package app.dialog2

import android.content.Context
import android.widget.Checkable
import app.binding.QuadLayoutBinding
import app.util2.hide
import app.util2.lastClickTime
import app.util2.show
import com.google.android.material.bottomsheet.BottomSheetDialog

class AddAvatarDialog(context: Context, showVideo: Boolean) : BottomSheetDialog(context) {

    private val bindingLazy: QuadLayoutBinding by lazy { QuadLayoutBinding.inflate(layoutInflater) }
    private val binding: QuadLayoutBinding get() = bindingLazy

    init {
        setContentView(
            binding.getRoot(),
        )
        // each option ignores repeated taps within 300 ms
        binding.layoutFirst.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Views that implement Checkable skip the time check. For other views, taps at 1000
            // and 1200 ms are only 200 ms apart, so the second tap is dropped.
            if (currentTimeMillis - it.lastClickTime > 300L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                onAddPicturesClick?.invoke()
                dismiss()
            }
        }
        binding.layoutSecond.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 300L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                onTakePhotoClick?.invoke()
                dismiss()
            }
        }
        if (showVideo) binding.layoutThird.show() else binding.layoutThird.hide()
        binding.layoutThird.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 300L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                onVideoClick?.invoke()
                dismiss()
            }
        }
        binding.image.setOnClickListener {
            dismiss()
        }
    }

    var onTakePhotoClick: (() -> Unit)? = null
    var onAddPicturesClick: (() -> Unit)? = null
    var onVideoClick: (() -> Unit)? = null


}
