package adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.prefs.ImageLoader
import com.bumptech.glide.request.RequestOptions

/**
 * Loads [data] (url, path, file …) into this view through the app's Glide requests: [requestOptions]
 * are applied first, then [placeholderDrawable] shows while loading. A failed load is sent to the
 * crash reports with [data] as its url.
 */
fun ImageView.load(
    data: Any?,
    context: Context = this.context,
    requestOptions: RequestOptions? = null,
    placeholderDrawable: Drawable? = null,
) {
    var request = ImageLoader.with(context).load(data)
    if (requestOptions != null) {
        request = request.apply(requestOptions)
    }
    if (placeholderDrawable != null) {
        request = request.placeholder(placeholderDrawable)
    }
    ImageLoader.loadImage(data?.toString(), request, this)
}
