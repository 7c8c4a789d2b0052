package app.idphoto

import androidx.annotation.ColorRes

/**
 * One background swatch of the ID photo result screen; [selected] marks the swatch in use.
 */
class ColorItem(
    @ColorRes val colorRes: Int,
    var selected: Boolean
)
