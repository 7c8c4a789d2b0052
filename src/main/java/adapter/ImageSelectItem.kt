/*
 * Binds ImageBean entries into avatar cards whose visible views depend on itemType: type 0 shows
 * the avatar and tvLogin, and type 1 shows tvVipMsg. The image is requested through Glide with an
 * optional shimmer placeholder and passed to ShapeImageLoader. Tapping btnVipTime reports the
 * adapter, the bean and its position to onItemCheck.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.BaseBindingAdapter
import com.pelvivel.app.cylador.data.bean.ImageBean
import app.binding.AvatarCardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.util2.ShimmerPlaceholders
import util.onClick
import app.util2.setVisible

/**
 * Exposed as a plain field to Java callers, with no getter.
 */
class ImageSelectItem(@JvmField val onItemCheck: (Triple<ImageSelectItem, ImageBean, Int>) -> Unit) :
    BaseBindingAdapter<AvatarCardBinding, ImageBean>() {
    override fun bindItem(binding: AvatarCardBinding, item: ImageBean, position: Int) {
        val bean = item
        with(binding) {
            ivAvatar01.setVisible(bean.itemType == 0)
            tvLogin.setVisible(bean.itemType == 0)
            tvVipMsg.setVisible(bean.itemType == 1)
            // A recycled card may still hold, or be loading, a previous bean's image, so a null
            // url cancels that load and empties the view.
            if (bean.url == null) {
                Glide.with(ivAvatar01.context).clear(ivAvatar01)
                ivAvatar01.setImageDrawable(null)
            }
            bean.url?.let { url ->
                val placeholder = ShimmerPlaceholders.createPlaceholder(ivAvatar01)
                val requestBuilder = Glide.with(ivAvatar01.context).asDrawable()
                    .load(url).apply(RequestOptions())
                if (placeholder != null) {
                    requestBuilder.placeholder(placeholder)
                }
                ShapeImageLoader.loadImage(
                    url,
                    requestBuilder,
                    ivAvatar01
                )
            }
            // The selected state mirrors isSelect on every bind, so recycled cards do not keep an
            // old selection.
            tvLogin.isSelected = bean.isSelect
            btnVipTime.onClick {
                // The position is the one captured at this bind, so it matches the list only until
                // items move without a rebind.
                onItemCheck(Triple(this@ImageSelectItem, bean, position))
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AvatarCardBinding {
        return AvatarCardBinding.inflate(inflater, parent, false)
    }
}
