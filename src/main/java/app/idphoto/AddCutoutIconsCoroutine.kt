package app.idphoto

import androidx.core.content.ContextCompat
import app.sticker.ActionSticker
import app.sticker.event.MirrorActionListener
import app.sticker.event.ScaleActionListener
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.idphoto.IdResultActivity

suspend fun addCutoutIcons(activity:IdResultActivity) {


    val deleteDrawable2 = ContextCompat.getDrawable(activity, R.drawable.ic_scale)
    val deleteIcon2 = ActionSticker(deleteDrawable2, 3)
    deleteIcon2.listener = ScaleActionListener()

    val deleteDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_mirror)
    val deleteIcon = ActionSticker(deleteDrawable, 2)
    deleteIcon.listener = MirrorActionListener()


    // Replaces the view's icon set: the scale icon, then the mirror icon.
    activity.binding.svDorleBex.setIcons(listOf(deleteIcon2, deleteIcon))

    val stickerView = activity.binding.svDorleBex

    // When this yields null, nothing is added, but the icons above stay set.
    IdResultActivity.loadDrawableAsync(
        activity,
        activity.path
    )?.let { deleImg ->

        // Centre horizontally, align to the bottom edge, and put it beneath the other stickers
        val offsetX = stickerView.width.toFloat() - deleImg.width
        val offsetY = stickerView.height.toFloat() - deleImg.height
        deleImg.matrix.postTranslate(offsetX / 2.0f, offsetY)
        stickerView.B = deleImg
        stickerView.h.add(0, deleImg)
        stickerView.J?.d(deleImg)
        stickerView.invalidate()

    }
}
