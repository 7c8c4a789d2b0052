/*
 * Draws each colour swatch: two specific colour resources get a gradient drawable as background,
 * and any other resource is resolved to a solid colour. A border marks white only while it is
 * unselected, and a check mark shows on selected items.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.PureColorBinding
import app.idphoto.ColorItem
import app.ui.base.BaseBindingAdapter
import app.util2.setVisible
import com.galberio.cylador.video.cutout.R

class ColorPickerAdapter : BaseBindingAdapter<PureColorBinding, ColorItem>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): PureColorBinding =
        PureColorBinding.inflate(inflater, parent, false)

    override fun bindItem(
        binding: PureColorBinding,
        item: ColorItem,
        position: Int
    ) {
        // The match is on the resource id, not the resolved colour, so another resource with the
        // same colour value still gets a solid fill.
        when (item.colorRes) {
            R.color.color_FF438EDB -> {
                binding.ivImageBg.setBackgroundResource(R.drawable.gradient_color_1)
            }

            R.color.color_FF506486 -> {
                binding.ivImageBg.setBackgroundResource(R.drawable.gradient_color_2)
            }

            else -> {
                binding.ivImageBg.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.ivImageBg.context,
                        item.colorRes
                    )
                )
            }
        }
        // Both conditions must hold: white and unselected shows the border, white and selected
        // hides it, and any other colour hides it.
        binding.ivTransparentUnselectBorder.setVisible(
            item.colorRes == R.color.white && !item.selected
        )
        binding.ivIsChecked.setVisible(item.selected)
    }

}
