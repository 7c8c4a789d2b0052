/*
 * Binds a fixed list of FaceImage entries into square item views. Each picture loads from its file
 * path, and selected entries get a background and an overlay. Click listeners are attached once
 * per view in onCreateViewHolder, and onBindViewHolder stores the bound position in the view's
 * tag. At click time the listeners read that tag and pass it to onItemClick or onItemLongClick, so
 * a null callback makes that gesture do nothing.
 */
package app.face

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemImageSquareHeightBinding
import app.prefs.ImageLoader
import app.util2.hide
import app.util2.show
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.FaceImage
import java.io.File

class FaceImageAdapter(private val faceList: List<FaceImage>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((view: View, position: Int) -> Unit)? = null
    var onItemLongClick: ((view: View, position: Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return faceList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns FaceViewHolder.
        val faceViewHolder = holder as FaceViewHolder
        val faceImage = faceList[position]
        ImageLoader
            .with(faceViewHolder.binding.root)
            .load(File(faceImage.imageUrl))
            .into(faceViewHolder.binding.ivImage)

        if (faceImage.select) {
            ImageLoader.with(faceViewHolder.binding.root)
                .load(R.drawable.video_preview_face_select)
                .into(faceViewHolder.binding.ivBackground)
            faceViewHolder.binding.ivBackgroundSelect.show()
        } else {
            // Views are reused, so a view last bound to a selected entry would otherwise keep its
            // highlight.
            faceViewHolder.binding.ivBackground.setImageResource(0)
            faceViewHolder.binding.ivBackgroundSelect.hide()
        }
        holder.itemView.tag = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemImageSquareHeightBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        binding.root.setOnClickListener { view -> onItemClick?.invoke(view, view.tag as Int) }
        binding.root.setOnLongClickListener(ItemLongClickListener(this))
        return FaceViewHolder(binding)
    }
}
