/*
 * Binds ImageBean rows that show an image, a title marker, a source badge and a caption. Each row
 * loads its url with a shimmer placeholder and gets a thin border when mode is 1. The adapter-wide
 * checked flag decides whether the marker is visible, while each item's isSelect sets its selected
 * state. Clicks go to a SelectableImageClickListener built from the row layout, a 300 value, this
 * adapter, the item and the binding.
 */
package adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ItemShapeImageBinding
import app.ui.base.BaseBindingAdapter
import app.util2.ShimmerPlaceholders
import app.util2.visible
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.ImageBean

class ResourceManagerAdapter(
    val mode: Int,
    val onItemCheck: (item: Pair<ResourceManagerAdapter, ImageBean>) -> Unit,
) : BaseBindingAdapter<ItemShapeImageBinding, ImageBean>() {

    var checkListener: ItemCheckListener? = null
    @JvmField
    var checked = false

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemShapeImageBinding {
        return ItemShapeImageBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(mViewBinding: ItemShapeImageBinding, item: ImageBean, position: Int) = with(mViewBinding) {
        // A null url skips loading, so the view is not cleared here.
        item.url?.let {
            avatarImage.let { imageView ->
                val placeholder = ShimmerPlaceholders.createPlaceholder(imageView)
                imageView.load(it, context = avatarImage.context, placeholderDrawable = placeholder)
            }
        }

        if (mode == 1) {
            mContext?.let {
                avatarImage.strokeColor = ColorStateList.valueOf(it.resources.getColor(R.color.color_80E0E0E0))
                avatarImage.strokeWidth = it.resources.getDimension(R.dimen.dp_1)
            }
        }
        titleText.visible = checked
        titleText.isSelected = item.isSelect

        contentLayout.setOnClickListener(
            SelectableImageClickListener(
                contentLayout, 300, this@ResourceManagerAdapter, item, mViewBinding
            )
        )

        // sourceType 0 selects the face badge and caption; any other value selects things.
        badgeImage.setImageDrawable(
            if (item.sourceType == 0) {
                ContextCompat.getDrawable(CylaDorApp.instance, R.mipmap.ic_face)
            } else {
                ContextCompat.getDrawable(CylaDorApp.instance, R.mipmap.ic_things)
            }
        )
        descText.setText(if (item.sourceType == 0) R.string.res_manager_face else R.string.res_manager_things)
    }

    interface ItemCheckListener {
        fun onItemSelected(item: ImageBean)
    }
}
