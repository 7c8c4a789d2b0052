/*
 * Handles the text confirmed in the add-text dialog. When isNew it creates a white text sticker
 * and adds it; otherwise it replaces the current text sticker's text and redraws it. In both cases
 * the dialog is closed.
 */
package app.media.deal

import android.graphics.Color
import app.sticker.TextSticker2
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

internal class TextInputConfirmAction(
    private val isNew: Boolean,
    private val activity: MediaEditActivity,
    private val dialog: TextAddDialogFragment,
) : (String) -> Unit {

    override fun invoke(text: String) {
        if (isNew) {
            val sicker = TextSticker2(activity)
            sicker.style.setText(text)
            sicker.style.setTextColor(Color.WHITE)
            sicker.render()
            activity.viewBinding().svDorleBex.addSticker(sicker)
        } else {
            // If there is no current text sticker, this branch only invalidates the view and
            // closes the dialog.
            activity.currentTextSticker?.style?.setText(text)
            activity.currentTextSticker?.render()
            activity.viewBinding().svDorleBex.invalidate()
        }
        dialog.dismissAllowingStateLoss()
    }
}
