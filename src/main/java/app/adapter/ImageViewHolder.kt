/*
 * Holds the inflated tile binding so the adapter can reach its views.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemTranImageBinding

class ImageViewHolder(val binding: ItemTranImageBinding) : RecyclerView.ViewHolder(binding.root)
