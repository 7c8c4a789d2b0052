/*
 * Binds each TextColorBean into a placeholder view whose shared background drawable is tinted with
 * the item's colour and whose selected state follows the item's isSelect.
 */
package app.tabs

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FramePlaceholderBinding
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.TextColorBean
import app.ui.base.BaseBindingAdapter

class TextColorItemBinder : BaseBindingAdapter<FramePlaceholderBinding, TextColorBean>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FramePlaceholderBinding {
        return FramePlaceholderBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(binding: FramePlaceholderBinding, item: TextColorBean, position: Int) {
        binding.run {
            placeholderView.setBackgroundResource(R.drawable.text_color_bg)
            // tintColor is used as a colour int, not a resource id, so one drawable serves every
            // swatch.
            placeholderView.backgroundTintList = ColorStateList.valueOf(item.tintColor)
            // The selected state is set on every bind, whether true or false, so a recycled view
            // never keeps an earlier item's selection.
            placeholderView.isSelected = item.isSelect
        }
    }
}
