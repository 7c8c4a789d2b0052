/*
 * Binds a RecyclerView to the frame thumbnails, with a blank spacer item before the first frame
 * and after the last one. Adapter positions are shifted by one against frameList, and the spacers
 * take the given head and tail widths at full height.
 */
package com.pelvivel.app.cylador.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemVideoEditBinding
import video.list.AddItemHolder
import app.util2.setAspectRatio

class VideoFrameAdapter(
    val frameList: List<VideoShowFrame>,
    val headWidth: Int,
    val tailWidth: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // The head and tail spacers are always present, so an empty frameList still yields two
        // items, at positions 0 and 1.
        return frameList.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEAD_ITEM
            itemCount-1 -> TYPE_TAIL_ITEM
            else -> TYPE_NORMAL_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == TYPE_NORMAL_ITEM) {
            (holder as VideoFrameHolder).apply {
                // Position 1 maps to frameList[0] because position 0 is the head spacer.
                val item = frameList[position - 1]
                binding.ivItemVideoEdit.setImageBitmap(item.bitmap)
                binding.ivItemVideoEdit.setAspectRatio(item.videoWH.first, item.videoWH.second, binding.root)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Spacers are bare Views wrapped in AddItemHolder and are never bound, since
            // onBindViewHolder handles only normal items.
            TYPE_HEAD_ITEM -> AddItemHolder(View(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(headWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            })
            TYPE_TAIL_ITEM -> AddItemHolder(View(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(tailWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            })
            else -> VideoFrameHolder(ItemVideoEditBinding.inflate(LayoutInflater.from(parent.context), parent,
                false))
        }
    }

    companion object {
        private const val TYPE_HEAD_ITEM = 0
        private const val TYPE_TAIL_ITEM = 1
        private const val TYPE_NORMAL_ITEM = 2
    }
}
