/*
 * Holds a FrameImageBinding2 whose frameRoot serves as the RecyclerView item view.
 */
package app.ui.binding

import androidx.recyclerview.widget.RecyclerView
import app.binding.FrameImageBinding2

class BindingViewHolder(val binding: FrameImageBinding2) :
    RecyclerView.ViewHolder(binding.frameRoot)
