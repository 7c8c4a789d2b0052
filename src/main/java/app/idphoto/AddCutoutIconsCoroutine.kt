package app.idphoto

import androidx.core.content.ContextCompat
import app.sticker.ActionSticker
import app.touch.FlipHorizontallyEvent
import app.touch.ZoomIconEvent
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.idphoto.IdResultActivity

suspend fun addCutoutIcons(activity:IdResultActivity) {


    val deleteDrawable2 = ContextCompat.getDrawable(activity, R.drawable.ic_scale)
    val deleteIcon2 = ActionSticker(deleteDrawable2, 3)
    deleteIcon2.listener = ZoomIconEvent()

    val deleteDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_mirror)
    val deleteIcon = ActionSticker(deleteDrawable, 2)
    deleteIcon.listener = FlipHorizontallyEvent()


    // Replaces the view's icon set: the scale icon, then the mirror icon.
    activity.binding.stickerView.setIcons(listOf(deleteIcon2, deleteIcon))

    val stickerView = activity.binding.stickerView

    // When this yields null, nothing is added, but the icons above stay set.
    activity.loadDrawableAsync(
        activity.finalPath
    ).let { deleImg ->

        // Centre horizontally, align to the bottom edge, and put it beneath the other stickers
        val offsetX = stickerView.width.toFloat() - deleImg.width
        val offsetY = stickerView.height.toFloat() - deleImg.height2
        deleImg.matrix.postTranslate(offsetX / 2.0f, offsetY)
        stickerView.currentSticker = deleImg
        stickerView.stickers.add(0, deleImg)
        stickerView.invalidate()

    }
}
