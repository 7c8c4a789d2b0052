package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemAddMannequinBinding
import app.config.ImageLoadUtils
import app.ui.base.BaseBindingAdapter
import app.util2.ShimmerPlaceholders
import com.pelvivel.app.cylador.data.bean.MannequinBean
import app.prefs.ImageLoader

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
            // Type 0 loads the still picture URL; any other type loads the GIF URL.
            if (item.pictureType == 0) {
                val pictureUrl = item.getPictureUrl()
                val placeholder = ShimmerPlaceholders.createPlaceholder(imageView)
                val request = ImageLoader.with(frameLayout.context).u(pictureUrl).g0(o2.h_2())
                placeholder?.let {
                    request.x(it)
                }
                ImageLoadUtils.loadImage(pictureUrl, request, imageView)
            } else {
                val gifUrl = item.gifUrl
                val placeholder = ShimmerPlaceholders.createPlaceholder(imageView)
                // Unlike the picture branch, these options add an entry keyed on v1.j_2 with the
                // flag set to false.
                val request = ImageLoader.with(frameLayout.context).u(gifUrl).g0(
                    o2.h_2().F(
                        v1.j_2::class.java,
                        v1.n_2(f2.j_2()),
                        false
                    )
                )
                // The placeholder is applied only when creation succeeds, the same as in the
                // picture branch.
                placeholder?.let {
                    request.x(it)
                }
                ImageLoadUtils.loadImage(
                    gifUrl,
                    request,
                    imageView
                )
            }
        }
    }

}
