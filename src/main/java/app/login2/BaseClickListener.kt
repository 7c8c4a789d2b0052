package app.login2

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A link span of the login pages: drawn in [color], without underline.
 */
abstract class BaseClickListener(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
