/*
 * Puts a bitmap into an image view and makes the view visible.
 */
package app.media.deal

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

internal suspend fun setBitmap(imageView: ImageView, bitmap: Bitmap) {
    imageView.setImageBitmap(bitmap)
    imageView.visibility = View.VISIBLE
}
