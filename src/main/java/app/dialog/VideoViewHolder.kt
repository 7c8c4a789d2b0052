/*
 * Holds a video item's binding and the lifecycle ItemPlayerListener checks before starting
 * playback.
 */
package app.dialog

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.binding.VideoPlayerBinding

class VideoViewHolder(val binding: VideoPlayerBinding, val lifecycle: Lifecycle) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
