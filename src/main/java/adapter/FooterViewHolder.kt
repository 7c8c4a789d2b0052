/*
 * Keeps the inflated footer binding so FooterAdapter can toggle its views.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressGroupBinding

class FooterViewHolder(
    val binding: ProgressGroupBinding,
) : RecyclerView.ViewHolder(binding.root)
