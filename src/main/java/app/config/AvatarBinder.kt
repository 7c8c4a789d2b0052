/*
 * Function object that loads the signed-in user's avatar into a given ImageView. It reads the
 * current value of PayManager.userInfoFlow and uses an empty URL when there is no user or no
 * avatar. The ic_default_avatar drawable serves as the placeholder.
 */
package app.config

import alipay.sign.PayManager
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.galberio.cylador.video.cutout.R
import app.prefs.ImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object AvatarBinder : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        val avatarUrl = PayManager.userInfoFlow.value?.avatar ?: ""
        val context = imageView.context
        val placeholder = AppCompatResources.getDrawable(imageView.context, R.drawable.ic_default_avatar)
        val options = RequestOptions()
        var imageRequestBuilder = Glide.with(context).asDrawable().load(avatarUrl).apply(options)
        placeholder?.let {
            imageRequestBuilder = imageRequestBuilder.placeholder(it)
        }
        ImageLoader.loadImage(avatarUrl, imageRequestBuilder, imageView)
    }
}
