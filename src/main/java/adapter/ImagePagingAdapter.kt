/*
 * Pages AdImageBean items, diffing them with ImageDiffCallback. Items whose categoryType is -101
 * get view type 1, and all others get the image type. Every row inflates the same
 * ProfileInfoBinding, but only image-type rows are bound, passing fragmentType and onImageClick on
 * to ImageViewHolder. notifyAdRangeChanged rebinds only the type-1 rows in a range.
 */
package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.app.cylador.data.bean.AdImageBean
import com.pelvivel.app.cylador.data.bean.ImageBean
import app.binding.ProfileInfoBinding

class ImagePagingAdapter(
    activity: Activity,
    fragmentType:Int
) : PagingDataAdapter<AdImageBean, RecyclerView.ViewHolder>(ImageDiffCallback) {
    private val fragmentType = fragmentType
    /**
     * Read at each bind, so a change only reaches rows that bind afterwards.
     */
    var onImageClick: ((ImageBean) -> Unit)? = null
    private val logTag = ImagePagingAdapter::class.java.simpleName

    override fun getItemViewType(position: Int): Int {
        // A null item, such as a not-yet-loaded placeholder, gets the image type.
        return if (getItem(position)?.categoryType == -101) {
            1
        } else {
            ImageViewHolder.VIEW_TYPE_IMAGE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ProfileInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == ImageViewHolder.VIEW_TYPE_IMAGE && holder is ImageViewHolder) {
            val data = getItem(position)
            if (data != null) {
                holder.bind(data.imageBean, fragmentType,onImageClick)
            }
        }
    }

    fun notifyAdRangeChanged(positionStart: Int, positionEnd: Int) {
        // The end is exclusive: (4, 8) checks positions 4 to 7.
        for (i in positionStart until positionEnd) {
            // getItemViewType reads the item through getItem, which also counts as a paging access
            // for that position.
            if (getItemViewType(i) == 1) {
                notifyItemChanged(i)
            }
        }
    }
}
