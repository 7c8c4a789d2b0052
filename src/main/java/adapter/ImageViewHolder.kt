package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.ImageBean
import app.binding.ProfileInfoBinding
import loader.ImageLoader
import app.util2.AppUtils
import app.util2.ShimmerPlaceholders
import util.setVisible

class ImageViewHolder(
    val binding: ProfileInfoBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Loads the cover when one is set, fills the count layout chosen by fragmentType and replaces
     * the click listener so a recycled row reports its current item.
     */
    fun bind(item: ImageBean, fragmentType: Int, onImageClick: ((ImageBean) -> Unit)?) {
        item.coverImage?.let { coverImage ->
            ImageLoader.with(binding.image).k().a0(coverImage)
                .g0(o2.h_2().F(v1.j_2::class.java, v1.n_2(f2.i_2()), false))
                .x(ShimmerPlaceholders.createPlaceholder(binding.image))
                .g()
                .T(binding.image)
        }
        // Counts of 10000 and more are shown in units of ten thousand
        val countText = if (item.playCount >= 10000) "${item.playCount / 10000}万" else item.playCount
        // -1 selects the home page count layout
        if (fragmentType == -1) {
            // Both groups are set on every bind so a recycled holder never shows both layouts.
            binding.homeFragmentCountViewgroup.setVisible(true)
            binding.otherFragmentCountViewgroup.setVisible(false)
            binding.homeFragmentCategoryPlayCount.text = "${countText}人使用"
            // Only functionType 0 and 1 get the count tip; every other value gets the change-style
            // text.
            when (item.functionType) {
                0, 1 -> binding.homeFragmentCategoryType.text =
                    AppUtils.getString(R.string.home_fragment_count_tip_kt)
                2 -> binding.homeFragmentCategoryType.text =
                    AppUtils.getString(R.string.home_fragment_change_style)
                else -> binding.homeFragmentCategoryType.text =
                    AppUtils.getString(R.string.home_fragment_change_style)
            }
        } else {
            binding.otherFragmentCountViewgroup.visibility = View.VISIBLE
            binding.homeFragmentCountViewgroup.visibility = View.GONE
            binding.playCount.text = "${countText}人使用"
        }
        // A null callback makes the click a no-op.
        binding.root.setOnClickListener {
            onImageClick?.invoke(item)
        }
    }

    companion object {
        const val VIEW_TYPE_IMAGE = 0
    }
}
