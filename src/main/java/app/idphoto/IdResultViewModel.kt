package app.idphoto

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel

/**
 * State of the ID photo result screen: the plain background behind the cut-out person.
 */
class IdResultViewModel : ViewModel() {

    /** A width x height bitmap filled with the colour resource colorRes. */
    fun getBackgroundBitmap(context: Context, @ColorRes colorRes: Int, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(ContextCompat.getColor(context, colorRes))
        return bitmap
    }
}
