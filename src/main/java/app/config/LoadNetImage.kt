package app.config

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads a picture (network url or local path) into imageView with Glide.
 */
fun loadNetImage(imageView: ImageView, path: String?) {
    Glide.with(imageView).load(path).into(imageView)
}
