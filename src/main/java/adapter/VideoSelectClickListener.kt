/*
 * Toggles the single selected video in CalleRixAdapter and drives its shared player. Each accepted
 * click deselects every item, then stops the player and clears its media. If the clicked item was
 * not selected, it becomes the only selected one and its video is prepared to play. Otherwise
 * nothing stays selected. A full rebind then lets bindItem attach the player to the selected row.
 */
package adapter

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util2.lastClickTime
import com.pelvivel.app.cylador.data.bean.CalleRixBean
import com.google.android.exoplayer2.MediaItem

/**
 * Handles click events for AI Photo select/unselect in the RecyclerView.
 */
class VideoSelectClickListener(
    val view: View,
    val debounceMillis: Long,
    val item: CalleRixBean,
    val adapter: CalleRixAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // A click is accepted after more than debounceMillis, or always if the view is Checkable.
        // Example with 300: clicks at 1000 and 1200 give 200 ≤ 300, so the second is ignored.
        if (now - view.lastClickTime > debounceMillis || view is Checkable) {
            view.lastClickTime = now
            val audioSelect = view as ImageView

            // The old state is read before the loop clears it; after the loop it would always be
            // false.
            val isSelected = item.isSelect
            adapter.items.forEach { it.isSelect = false }

            adapter.player.stop()
            adapter.player.clearMediaItems()
            if (!isSelected) {
                adapter.selectedPosition = position
                item.isSelect = true

                val mediaItem = MediaItem.fromUri(item.videoUrl)
                adapter.player.setMediaItem(mediaItem)
                adapter.player.playWhenReady = true
                adapter.player.prepare()
            } else {
                // NO_POSITION (-1) records that no row is selected.
                adapter.selectedPosition = RecyclerView.NO_POSITION
                adapter.player.stop()
            }

            // A full refresh is needed because the previously selected row, wherever it is, must
            // also rebind to hide its video.
            adapter.notifyDataSetChanged()
        }
    }
}
