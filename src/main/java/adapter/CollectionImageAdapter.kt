/*
 * Binds each CollectionImage to a row: the cover loads with a shimmer placeholder or the view is
 * cleared, and the category label shows one of two strings picked by categoryType.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemCollectionImageBinding
import app.collection.CollectionImage
import app.ui.base.BaseBindingAdapter
import app.util2.ShimmerPlaceholders
import com.bumptech.glide.Glide
import com.galberio.cylador.video.cutout.R

class CollectionImageAdapter : BaseBindingAdapter<ItemCollectionImageBinding, CollectionImage>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemCollectionImageBinding {
        return ItemCollectionImageBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(mViewBinding: ItemCollectionImageBinding, item: CollectionImage, position: Int) = with(mViewBinding) {
        // No cover image means no load call, so the image view is cleared instead.
        item.coverImage?.let {
            sivImage.apply {
                load(it, context = context, placeholderDrawable = ShimmerPlaceholders.createPlaceholder(this))
            }
        } ?: sivImage.run {
            // Cancelling the Glide request first stops a load still running for a recycled row
            // from later filling this view with another item's cover.
            Glide.with(this).clear(this)
            setImageDrawable(null)
        }
        // Only categoryType 2 gets the change-style text; every other value, such as 1, gets the
        // count tip text.
        if (item.categoryType == 2) {
            tvCategoryType.text = tvCategoryType.context.resources.getString(R.string.home_fragment_change_style)
        } else {
            tvCategoryType.text = tvCategoryType.context.resources.getString(R.string.home_fragment_count_tip_kt)
        }
    }

}
