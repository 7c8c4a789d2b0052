package app.config

import alipay.sign.PayManager
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.galberio.cylador.video.cutout.R
import image.ImageLoader

object AvatarBinder : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        // Missing user info or a missing avatar gives an empty URL rather than null.
        val string = PayManager.userInfo.value?.avatarUrl() ?: ""
        val context = imageView.context
        val placeholder = AppCompatResources.getDrawable(imageView.context, R.drawable.ic_default_avatar)
        val options = o2.h_2()
        val imageRequestBuilder = ImageLoader.with(context).k().Z(string).g0(options)
        // The placeholder is set only when the drawable resolves.
        placeholder?.let {
            imageRequestBuilder.x(it)
        }
        ImageLoadUtils.loadImage(string, imageRequestBuilder, imageView)
    }
}
