package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.BaseBindingAdapter
import com.pelvivel.app.cylador.data.bean.ImageBean
import app.binding.AvatarCardBinding
import loader.ImageLoader
import o2.h_2
import app.util2.ShimmerPlaceholders
import util.onClick
import util.setVisible

class ImageSelectItem(private val onItemCheck: (Triple<ImageSelectItem, ImageBean, Int>) -> Unit) :
    BaseBindingAdapter<AvatarCardBinding, ImageBean>() {
    override fun bindItem(binding: AvatarCardBinding, item: ImageBean, position: Int) {
        val bean = item
        with(binding) {
            // itemType 0 shows the image and check mark, and 1 shows the picker tile. Any other
            // value hides all three.
            image.setVisible(bean.itemType == 0)
            checkView.setVisible(bean.itemType == 0)
            pictureSelect.setVisible(bean.itemType == 1)
            // A null url starts no load.
            bean.url?.let { url ->
                val placeholder = ShimmerPlaceholders.createPlaceholder(image)
                val requestBuilder = ImageLoader.with(image.context).k()
                    .Z(url).g0(h_2())
                if (placeholder != null) {
                    requestBuilder.x(placeholder)
                }
                ShapeImageLoader.loadImage(
                    url,
                    requestBuilder,
                    image
                )
            }
            checkView.isSelected = bean.isSelect
            footer.onClick {
                // position is the one captured at bind time and is not refreshed until the row is
                // bound again.
                onItemCheck(Triple(this@ImageSelectItem, bean, position))
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AvatarCardBinding {
        return AvatarCardBinding.inflate(inflater, parent, false)
    }
}
