/*
 * Holds the generated binding so the adapter can reach each item's views.
 */
package app.face

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemImageSquareHeightBinding

class FaceViewHolder(val binding: ItemImageSquareHeightBinding) : RecyclerView.ViewHolder(binding.root)
