/*
 * Shows a list of face images as tiles, each with a cropped picture loaded from a file path, a
 * selection frame, and a type icon and label. onCreateViewHolder inflates a tile and attaches its
 * click and long-click listeners once per holder. onBindViewHolder fills the tile for a position
 * and stores that position in the root view's tag. The listeners read that tag to tell the
 * callbacks which item was touched.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemTranImageBinding
import app.prefs.ImageLoader
import app.util2.hide
import app.util2.show
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.FaceImage
import java.io.File

class FaceImageAdapter(private val faceList: List<FaceImage>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((View, Int) -> Unit)? = null
    var onItemLongClick: ((View, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return faceList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ImageViewHolder.
        holder as ImageViewHolder
        val model = faceList[position]
        ImageLoader.with(holder.binding.root).load(File(model.cropUrl)).into(holder.binding.ivImage)
        if (model.select) {
            ImageLoader.with(holder.binding.root).load(R.drawable.image_preview_face_select)
                .into(holder.binding.ivBackground)
            holder.binding.ivBackgroundSelect.show()
        } else {
            // Recycled tiles keep their previous state, so the unselected branch must clear the
            // frame image and hide the marker left behind by a selected item.
            holder.binding.ivBackground.setImageResource(0)
            holder.binding.ivBackgroundSelect.hide()
        }
        holder.binding.root.tag = position
        // A sourceType of 0 picks the face icon and label; every other value, such as 1, falls
        // through to the things icon and label.
        holder.binding.ivPicType.setImageDrawable(
            if (model.sourceType == 0) ContextCompat.getDrawable(
                holder.binding.root.context,
                R.mipmap.ic_face
            ) else ContextCompat.getDrawable(
                holder.binding.root.context,
                R.mipmap.ic_things
            )
        )
        holder.binding.tvPicType.setText(
            if (model.sourceType == 0) R.string.res_manager_face
            else R.string.res_manager_things
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = ItemTranImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val holder = ImageViewHolder(itemView)
        itemView.root.setOnClickListener({ view ->
            onItemClick?.invoke(view, view.tag as Int)
        })
        itemView.root.setOnLongClickListener { view ->
            onItemLongClick?.invoke(view, view.tag as Int)
            // Returning true consumes the long press even when no callback is set.
            true
        }
        return holder
    }
}
