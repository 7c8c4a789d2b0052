package com.pelvivel.app.cylador.widget

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemVideoEditBinding

/**
 * Holds one frame thumbnail of [VideoFrameAdapter].
 */
class VideoFrameHolder(val binding: ItemVideoEditBinding) : RecyclerView.ViewHolder(binding.root)
