/*
 * Forwards a platform cancel event to the preview dialog's own nullable cancel callback.
 */
package app.dialog

import android.content.DialogInterface

class ImagePreviewCancelListener(private val dialog: ImagePreviewDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        this.dialog.onCancelListener?.invoke(this.dialog)
    }
}
