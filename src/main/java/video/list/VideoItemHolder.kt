/*
 * Holds one video row and keeps its ImageRowBinding so that the adapter can update the child
 * views.
 */
package video.list

import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageRowBinding

class VideoItemHolder(binding: ImageRowBinding) : RecyclerView.ViewHolder(binding.linearRoot) {

    val binding = binding

}
