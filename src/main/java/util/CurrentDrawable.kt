package util

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * The drawable the image view shows now (used as placeholder while a new image loads).
 */
fun ImageView.currentDrawable(): Drawable? = drawable
