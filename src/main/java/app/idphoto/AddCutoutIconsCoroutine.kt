/*
 * Gives the ID-result sticker view its scale and mirror action icons, then loads the activity's
 * finalPath as a sticker and places it bottom-centre as the current sticker. The position is
 * worked out from the view's width and height at the time of the call.
 */
package app.idphoto

import androidx.core.content.ContextCompat
import app.sticker.ActionSticker
import app.touch.FlipHorizontallyEvent
import app.touch.ZoomIconEvent
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.idphoto.IdResultActivity

suspend fun addCutoutIcons(activity:IdResultActivity) {


    val scaleDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_scale)
    val scaleIcon = ActionSticker(scaleDrawable, 3)
    scaleIcon.listener = ZoomIconEvent()

    val mirrorDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_mirror)
    val mirrorIcon = ActionSticker(mirrorDrawable, 2)
    mirrorIcon.listener = FlipHorizontallyEvent()


    activity.binding.stickerView.setIcons(listOf(scaleIcon, mirrorIcon))

    val stickerView = activity.binding.stickerView

    // The loaded sticker is then placed and selected.
    activity.loadDrawableAsync(
        activity.finalPath
    ).let { sticker ->

        // Centre horizontally, align to the bottom edge, and put it beneath the other stickers
        val offsetX = stickerView.width.toFloat() - sticker.width
        // For a 1000×800 view and a sticker 600 wide with height2 500, offsetX is 400 and offsetY
        // is 300.
        val offsetY = stickerView.height.toFloat() - sticker.height2
        // Halving offsetX moves the left edge to 200, so the sticker spans 200 to 800 and its
        // bottom meets the view's bottom at 800.
        sticker.matrix.postTranslate(offsetX / 2.0f, offsetY)
        stickerView.currentSticker = sticker
        stickerView.stickers.add(0, sticker)
        stickerView.invalidate()

    }
}
