/*
 * Shows DorleBexBean rows as thumbnails with a check mark, loading each thumbnail through
 * ImageLoader with a shimmer placeholder when one can be made. setItems swaps the whole list,
 * while callers that edit items directly must send their own notify calls. A full bind sets the
 * image and the check mark, then attaches a ThrottledClickListener built from the row view, 300L,
 * this adapter, the item and its position. A bind with payloads only toggles the check mark from
 * each payload bean, so checking a row can skip reloading its image.
 */
package app.click2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarBinding2
import app.prefs.ImageLoader
import app.util2.CrashReportingCallback
import app.util2.ShimmerPlaceholders
import app.util2.setVisible
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

class DorleBexAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var listener: ItemClickListener? = null

    /**
     * The live backing list; callers who change it must send the matching notify calls.
     */
    val items = mutableListOf<DorleBexBean>()

    interface ItemClickListener {
        fun onItemClick(item: DorleBexBean, position: Int)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the whole list and redraws every row.
     */
    fun setItems(list: MutableList<DorleBexBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates DorleBexViewHolder; any
        // other holder type would throw here.
        val holderImage = holder as DorleBexViewHolder
        val item = items[position]
        holderImage.bind(item)

        // A new listener is set on every bind and keeps the position from this bind, so a row that
        // moves without a rebind reports its old position.
        holder.binding.root.setOnClickListener(
            ThrottledClickListener(holder.binding.root, 300L, this, item, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AvatarBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return DorleBexViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        val holderImage = holder as DorleBexViewHolder
        if (payloads.isEmpty()) {
            // No payloads means a full bind: the base RecyclerView implementation forwards to the
            // two-argument onBindViewHolder above.
            super.onBindViewHolder(holderImage, position, payloads)
        } else {
            // Partial update: each payload must be an DorleBexBean or the cast throws, and only
            // the check mark changes, with no image reload.
            payloads.forEach {
                it as DorleBexBean
                val isCheck = it.isChecked
                holderImage.binding.ivIsChecked.setVisible(isCheck)
            }
        }
    }

    inner class DorleBexViewHolder(binding: AvatarBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        var binding: AvatarBinding2

        init {
            this.binding = binding
        }

        fun bind(item: DorleBexBean) {
            binding.ivIsChecked.setVisible(item.isChecked)
            // The placeholder may be null, and then the request below is sent without one.
            val shimmerPlaceholder = ShimmerPlaceholders.createPlaceholder(binding.ivImageBg)
            ImageLoader.with(binding.ivImageBg.context)
                .load(item.thumbnail)
                .apply(RequestOptions().optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop())))
                .apply {
                    shimmerPlaceholder?.let { this.placeholder(it) }
                }
                .listener(CrashReportingCallback(item.thumbnail))
                .into(binding.ivImageBg)
        }
    }
}
