/*
 * RecyclerView adapter for the sticker manager list. It holds a mutable list of StickerBean and
 * wires each row's drag handle, sound, thumbnail and eye buttons to callbacks the owner assigns.
 * Selection changes use partial rebinds: refreshSelection sends the selected index as a payload,
 * and the payload overload recomputes each row's isSelect from it. bindStickers copies audio flags
 * from the editor's drawable stickers and then refreshes every row.
 */
package app.media.deal

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.StickerManagerItemBinding
import app.sticker.DrawableSticker2
import app.sticker.Sticker

class StickerManagerAdapter() : RecyclerView.Adapter<StickerViewHolder>() {

    var items = mutableListOf<StickerBean>()

    @SuppressLint("NotifyDataSetChanged")
    fun removeItem(position: Int) {
        // Out-of-range positions are ignored rather than throwing.
        if (position < 0 || position >= items.size) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    var onHoldListener: ((StickerViewHolder) -> Unit)? = null
    var onItemClick: ((Int, StickerBean) -> Unit)? = null
    var onWatchToggle: ((StickerBean, Boolean) -> Unit)? = null
    var onItemEdit: ((StickerBean) -> Unit)? = null

    fun refreshSelection(index: Int) {
        // Rebinds every row with the index as payload so each row's isSelect is recomputed; with
        // index 2 in a five-item list, item 2 is selected and the other four are cleared.
        notifyItemRangeChanged(0, itemCount, index)
    }


    @SuppressLint("NotifyDataSetChanged")
    fun bindStickers(sticker: List<Sticker>) {
        // Keyed by createTime; if two stickers share a createTime, the later one wins.
        val updatedData =
            sticker.filterIsInstance<DrawableSticker2>().map { it.createTime to it }.toMap()
        items.forEach {
            // Only type 4 items copy the sound switch (the sticker's locked flag), matching id to the
            // sticker's createTime.
            // Unmatched items keep their current value.
            if (it.stickerType == 4) {
                if (updatedData.containsKey(it.id)) {
                    it.isAudioEnable = updatedData[it.id]!!.locked
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // New listeners are made on each full bind, so they capture this position's current item
        // and holder.
        val onTouch = TouchActionListener(onHoldListener, holder)
        holder.binding.ivDrag.setOnTouchListener(onTouch)
        val onEdit = DebounceClickListener(
            holder.binding.ivSound, 300L, onItemEdit, item
        )
        holder.binding.ivSound.setOnClickListener(onEdit)
        val onItem = ItemActionClickListener(
            onItem = onItemClick, holder = holder, item = item
        )
        holder.binding.sivSticker.setOnClickListener(onItem)
        val onSwitch = ItemActionClickListener(
            onSwitch = onWatchToggle, item = item, holder = holder
        )
        holder.binding.ivWatch.setOnClickListener(onSwitch)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val binding = StickerManagerItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return StickerViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: StickerViewHolder, position: Int, payloads: MutableList<Any>,
    ) {
        // With no payload this falls back to the full bind above, which also attaches listeners.
        // The payload path only updates visuals, keeps the existing listeners, and reads only the
        // first payload, which must be an Int index.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            items[position].isSelect = (position == (payloads[0] as Int))
            holder.bind(items[position])
        }
    }

}
