/*
 * Binds one sticker manager row from a StickerBean: name, thumbnail, sound toggle, selection frame
 * and eye icon. The thumbnail comes from the bean's drawable LiveData, observed with the hosting
 * activity as lifecycle owner and loaded through Glide. The holder keeps a single observer and
 * moves it to the new bean on each bind.
 */
package app.media.deal

import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.binding.StickerManagerItemBinding
import app.util2.setVisible
import com.galberio.cylador.video.cutout.R

class StickerViewHolder(val binding: StickerManagerItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /** The item whose drawable this row shows; a rebind stops observing it. */
    private var observedItem: StickerBean? = null
    private val drawableObserver = Observer<Drawable> { drawable ->
        com.bumptech.glide.Glide.with(binding.sivSticker).load(drawable).into(binding.sivSticker)
    }

    fun bind(item: StickerBean) {
        binding.tvName.text = item.name
        // Detaching first keeps a recycled row from being redrawn by its previous bean's drawable.
        observedItem?.drawableLiveData?.removeObserver(drawableObserver)
        observedItem = item
        // The row's context must be a FragmentActivity, or this cast throws.
        item.drawableLiveData.observe(binding.root.context as FragmentActivity, drawableObserver)
        // the sound toggle only shows for type 4 stickers
        binding.ivSound.setVisible(item.stickerType == 4)
        binding.ivSound.isSelected = item.isAudioEnable
        binding.vSelect.setBackgroundResource(
            if (item.isSelect) R.mipmap.ic_sticker_manager_selected
            else R.mipmap.ic_sticker_manager_unselected
        )
        binding.ivWatch.setImageResource(
            if (item.isShow) R.mipmap.ic_sticker_manager_watch
            else R.mipmap.ic_sticker_manager_unwatch
        )
    }
}
