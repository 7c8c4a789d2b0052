/*
 * Keeps the sticker list adapter, the current text sticker and the view model's result in step
 * with StickerView events. A row is matched to a sticker by pairing nameNum with layer and
 * stickerType with mode. New rows go to index 0, so index 0 stands for the top sticker. Adding or
 * clicking the text sticker that is already current opens the text input dialog. Otherwise the
 * text panel is opened if flAddText's tag is false. Add, delete, click and selection-clear each
 * end by passing the current text sticker, or null, to viewModel.setResult.
 */
package app.media.deal

import app.sticker.DrawableSticker2
import app.sticker.Sticker
import app.sticker.TextSticker2
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.xiaopo.flying.sticker.StickerView
import java.util.Collections

class StickerEventListener(private val activity: MediaEditActivity) : StickerView.OnStickerOperationListener {
    /**
     * Moves the sticker's row to the start of the list, where the top sticker's row stands.
     */
    fun moveStickerRowToTop(sticker: Sticker) {
        val adapter = activity.stickerAdapter
        adapter?.let {
            val index = adapter.items.indexOfFirst { item ->
                item.nameNum == sticker.layer && item.stickerType == sticker.mode
            }
            // When no row matches the sticker, the list is left unchanged.
            if (index < 0) return@let
            val topIndex = 0
            //在粘贴页面中改变层级
            Collections.rotate(adapter.items.subList(topIndex, index + 1), 1)
            adapter.notifyItemMoved(index, topIndex)
        }
    }

    override fun onStickerAdded(sticker: Sticker) {
        // Only a DrawableSticker2 can report locked; any other sticker counts as not locked. The
        // value is stored in the row's isAudioEnable.
        val isLocked = (sticker as? DrawableSticker2)?.locked ?: false
        activity.stickerAdapter?.let {
            val stickerBean = StickerBean(
                sticker.createTime,
                sticker.liveDrawable,
                activity.getString(
                    when {
                        sticker.isMannequin() -> R.string.sticker_nums_mannequin
                        sticker.isText() -> R.string.sticker_nums_text
                        sticker.mode == 3 -> R.string.sticker_nums_things
                        sticker.isDynamic() -> R.string.sticker_nums_dynamic
                        sticker.isVideo() -> R.string.sticker_nums_videos
                        else -> R.string.sticker_nums
                    }, sticker.layer
                ),
                sticker.layer,
                sticker.mode,
                isSelect = true,
                isAudioEnable = isLocked
            )
            // Clearing every row first leaves the new row as the only selected one.
            it.items.forEach { item -> item.isSelect = false }
            it.items.add(0, stickerBean)
            it.notifyItemInserted(0)
            it.refreshSelection(0)
        }
        // Scrolls the list to the row just inserted at the top.
        activity.viewBinding().rvStickers.smoothScrollToPosition(0)

        when {
            sticker.isText() -> {
                val textSticker: TextSticker2 = sticker as TextSticker2
                // Store a copy of the text configuration for this sticker's hash code
                activity.textConfigs[textSticker.hashCode()] = textSticker.style.copy()

                // If this sticker is already selected, show the text input dialog with its current text
                if (activity.currentTextSticker == sticker) {
                    MediaEditActivity.showTextInputDialog(
                        activity,
                        textSticker.style.text,
                        false
                    )
                }
                // Otherwise, if the sticker panel is not already shown, show it
                else if (!(activity.viewBinding().flAddText.tag as Boolean)) {
                    activity.toggleTextPanel(true)
                }
                activity.currentTextSticker = textSticker
            }

            else -> {
                activity.currentTextSticker = null
            }
        }

        // Non-text stickers have just set currentTextSticker to null, so the view model receives
        // null for them.
        activity.viewModel.setResult(activity.currentTextSticker)
    }

    override fun onStickerDeleted(i: Int, sticker: Sticker) {
        activity.stickerAdapter?.let { adapter ->
            adapter.removeItem(adapter.items.indexOfFirst {
                it.nameNum == sticker.layer && it.stickerType == sticker.mode
            })
        }
        when {
            sticker.isText() -> {
                activity.currentTextSticker = null

                // After a text sticker is deleted, the remaining text sticker with the highest
                // layer becomes current in the view, the list and the activity. When none is left,
                // toggleTextPanel() is called without an argument.
                activity.binding.svDorleBex.stickers.filter {
                    it.isText()
                }.maxByOrNull {
                    it.layer
                }?.let {
                    activity.binding.svDorleBex.run {
                        currentSticker = it
                        invalidate()
                    }
                    activity.stickerAdapter?.let { adapter ->
                        adapter.items.forEach { it.isSelect = false }
                        adapter.items.firstOrNull { stickerNums ->
                            it.mode == stickerNums.stickerType && it.layer == stickerNums.nameNum
                        }?.isSelect = true
                        adapter.notifyDataSetChanged()
                    }
                    activity.currentTextSticker = it as TextSticker2
                } ?: activity.toggleTextPanel()
            }
        }
        activity.viewModel.setResult(activity.currentTextSticker)
    }

    override fun onStickerDragFinished(sticker: Sticker) {
        activity.stickerAdapter?.apply {
            val indexOfFirst =
                items.indexOfFirst { it.nameNum == sticker.layer && it.stickerType == sticker.mode }
            // Every row is notified, and the matched row's index (-1 if none matches) is passed as
            // the payload.
            notifyItemRangeChanged(0, itemCount, indexOfFirst)
        }
    }

    override fun onStickerClicked(sticker: Sticker) {
        when {
            sticker.isText() -> {
                val textSticker: TextSticker2 = sticker as TextSticker2
                // This follows the same rule as onStickerAdded: a second click on the current text
                // sticker opens the input dialog with its text.
                if (activity.currentTextSticker == sticker) {
                    MediaEditActivity.showTextInputDialog(
                        activity,
                        textSticker.style.text,
                        false
                    )
                } else if (!(activity.viewBinding().flAddText.tag as Boolean)) {
                    activity.toggleTextPanel(true)
                }
                activity.currentTextSticker = textSticker
            }

            else -> {
                activity.currentTextSticker = null
            }
        }

        activity.viewModel.setResult(activity.currentTextSticker)
    }

    override fun onStickerSelectionCleared() {
        // Clears the selection mark on every row, matching the view having no selected sticker.
        activity.stickerAdapter?.apply {
            items.forEach { item -> item.isSelect = false }
            notifyDataSetChanged()
        }
        activity.currentTextSticker = null
        activity.viewModel.setResult(activity.currentTextSticker)
    }
}
