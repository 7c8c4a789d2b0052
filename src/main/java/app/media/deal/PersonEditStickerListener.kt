/*
 * Touch listener for a sticker's icon that works only on release. Touch down calls an empty hook,
 * and move does nothing. On touch up, the activity's current text sticker is cleared first. Then
 * the person edit page is opened for the sticker view's current sticker.
 */
package app.media.deal

import android.app.Activity
import android.content.Intent
import analytics.EventReporter
import analytics.UmengEventReporter
import com.pelvivel.app.cylador.ui.personedit.PersonPartitionEditActivity
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import android.view.MotionEvent
import app.sticker.Sticker
import app.touch.StickerTouchListener
import com.xiaopo.flying.sticker.StickerView

/**
 * Listener of the right-border icon of the current sticker: releasing the icon clears the current
 * text sticker and then opens the person edit page for the current sticker.
 */
class PersonEditStickerListener(private val activity: MediaEditActivity) :
    StickerTouchListener {

    override fun onTouchDown(view: StickerView, event: MotionEvent) {
        onIconPressed(view.currentSticker)
    }

    override fun onTouchMove(view: StickerView, event: MotionEvent) {
    }

    override fun onTouchUp(view: StickerView, event: MotionEvent) {
        // The text sticker is cleared before the edit page is launched, so the view model already
        // holds null when the new activity starts.
        clearTextSticker(view.currentSticker)
        openPersonEdit(view.currentSticker)
    }

    fun onIconPressed(sticker: Sticker?) {
    }

    /**
     * The sticker argument is unused; the field is set to null and that null is pushed into the
     * view model's result.
     */
    fun clearTextSticker(sticker: Sticker?) {
        activity.currentTextSticker = null
        activity.editViewModel().setResult(activity.currentTextSticker)
    }

    fun openPersonEdit(sticker: Sticker?) {
        // The click is reported to both analytics reporters even when the sticker is null and no
        // page opens.
        EventReporter.reportClick("result_change", "edit")
        UmengEventReporter.reportClick(
            "person_edit_click",
            "result_change", "edit"
        )
        if (sticker != null) {
            val context: Activity = activity
            // The data and the extra data must both be Strings, or these casts throw
            // ClassCastException.
            val path = sticker.data as String
            val originalPath = sticker.extraData as String
            val stickerNums = sticker.layer
            val stickerType = sticker.mode
            val intent = Intent(context, PersonPartitionEditActivity::class.java)
            intent.putExtra("cutOutPath", path)
            intent.putExtra("originalPath", originalPath)
            intent.putExtra("stickerNums", stickerNums)
            intent.putExtra("stickerType", stickerType)
            // The result comes back to the edit activity with request code 1001.
            context.startActivityForResult(intent, 1001)
        }
    }
}
