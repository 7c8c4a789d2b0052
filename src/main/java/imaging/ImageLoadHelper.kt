package imaging

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder

/**
 * Starts a prepared Glide request into a view. A blank url clears the view instead, so a recycled
 * page never keeps the previous picture.
 */
object ImageLoadHelper {
    @JvmStatic
    fun loadImage(url: String?, requestBuilder: RequestBuilder<Drawable>, imageView: ImageView) {
        if (url.isNullOrBlank()) {
            imageView.setImageDrawable(null)
            return
        }
        requestBuilder.into(imageView)
    }
}
