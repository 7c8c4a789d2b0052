/*
 * Suspending helper that asks the sticker view to lay out again, then after a short pause clears
 * the overlay image and removes it from layout.
 */
package app.media.deal

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import com.xiaopo.flying.sticker.StickerView
import kotlinx.coroutines.delay

internal suspend fun delayedHideImageTask(stickerView: StickerView, imageView: ImageView) {
    stickerView.requestLayout()
    // The delay suspends the coroutine without blocking the thread, so the image stays shown for
    // 100 ms after the layout request.
    delay(100)
    imageView.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
    imageView.visibility = View.GONE
}
