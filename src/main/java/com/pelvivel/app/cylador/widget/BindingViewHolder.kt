/*
 * Holds a ConstraintImageBinding so adapters can reach its views, with layoutRoot as the item
 * view.
 */
package com.pelvivel.app.cylador.widget

import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintImageBinding

class BindingViewHolder(val binding: ConstraintImageBinding) :
    RecyclerView.ViewHolder(binding.layoutRoot)
