/*
 * Binds MannequinBean items into ItemAddMannequinBinding rows. bindItem picks the source by
 * pictureType: 0 loads pictureUrl with default options, and any other value loads gifUrl with
 * options for animated WebP. Both branches build the request from the frame layout's context and
 * add a shimmer placeholder when one can be created. Each branch then hands the URL, the request
 * and the target image view to ImageLoader.loadImage.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemAddMannequinBinding
import app.ui.base.BaseBindingAdapter
import app.util2.ShimmerPlaceholders
import com.pelvivel.app.cylador.data.bean.MannequinBean
import app.prefs.ImageLoader
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions

class MannequinHolder : BaseBindingAdapter<ItemAddMannequinBinding, MannequinBean>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemAddMannequinBinding {

        return ItemAddMannequinBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(
        binding: ItemAddMannequinBinding,
        item: MannequinBean,
        position: Int
    ) {
        with(binding) {
            // Only the exact value 0 selects the still picture; pictureType 1, 2 or any other
            // number takes the gifUrl branch.
            if (item.pictureType == 0) {
                val pictureUrl = item.pictureUrl
                val placeholder = ShimmerPlaceholders.createPlaceholder(imageView)
                val request = ImageLoader.with(frameLayout.context).load(pictureUrl).apply(RequestOptions())
                // When createPlaceholder returns null, the request keeps the options applied above
                // and gets no placeholder.
                placeholder?.let {
                    request.placeholder(it)
                }
                // The URL is passed along with a request that already loaded it, so the two must
                // stay the same value.
                ImageLoader.loadImage(pictureUrl, request, imageView)
            } else {
                val gifUrl = item.gifUrl
                val placeholder = ShimmerPlaceholders.createPlaceholder(imageView)
                // Unlike the picture branch, these options add an optional (not required)
                // transformation for animated WebP drawables.
                val request = ImageLoader.with(frameLayout.context).load(gifUrl).apply(
                    RequestOptions().optionalTransform(
                        WebpDrawable::class.java,
                        WebpDrawableTransformation(CenterInside())
                    )
                )
                placeholder?.let {
                    request.placeholder(it)
                }
                ImageLoader.loadImage(
                    gifUrl,
                    request,
                    imageView
                )
            }
        }
    }

}
