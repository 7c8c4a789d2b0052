/*
 * One click listener class serves two roles in a sticker list row, chosen by the secondary
 * constructor used. Item mode reports the row's adapter position and bean. Switch mode flips the
 * bean's show flag, reports the new value and updates the eye icon.
 */
package app.media.deal

import android.view.View
import com.galberio.cylador.video.cutout.R

internal class ItemActionClickListener() :
    View.OnClickListener {
    private var onItem: ((Int, StickerBean) -> Unit)? = null
    private var onSwitch: ((StickerBean, Boolean) -> Unit)? = null
    private var holder: StickerViewHolder? = null
    private var item: StickerBean? = null
    /**
     * Only the two secondary constructors set holder and item, and onClick dereferences both with
     * !!.
     */
    private var mode: ActionType = ActionType.Item

    constructor(
        onItem: ((Int, StickerBean) -> Unit)?, holder: StickerViewHolder, item: StickerBean,
    ) : this() {
        this.onItem = onItem
        this.holder = holder
        this.item = item
        this.mode = ActionType.Item
    }

    constructor(
        item: StickerBean, onSwitch: ((StickerBean, Boolean) -> Unit)?, holder: StickerViewHolder,
    ) : this() {
        this.item = item
        this.onSwitch = onSwitch
        this.holder = holder
        this.mode = ActionType.Switch
    }

    override fun onClick(v: View) {
        when (mode) {
            ActionType.Item -> {
                // The position is read at click time rather than at bind time, so it reflects
                // moves or removals made since the row was bound.
                onItem?.invoke(holder!!.absoluteAdapterPosition, item!!)
            }
            ActionType.Switch -> {
                // The flag is flipped first, so the callback and the icon both see the new value;
                // for example, isShow true becomes false, the callback gets false and the icon
                // becomes unwatch.
                item!!.isShow = !item!!.isShow
                onSwitch?.invoke(item!!, item!!.isShow)
                holder!!.binding.ivWatch.setImageResource(
                    if (item!!.isShow) R.mipmap.ic_sticker_manager_watch
                    else R.mipmap.ic_sticker_manager_unwatch
                )
            }
        }
    }
}
