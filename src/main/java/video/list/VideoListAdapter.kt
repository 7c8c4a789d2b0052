/*
 * Shows VideoExtData entries in a RecyclerView and adds an extra "add" cell at position 0 while
 * fewer than 9 videos are listed. In that case, adapter positions run one ahead of indexes into
 * videos. Row clicks go through ItemClickListener to the four nullable callbacks, which the owner
 * assigns. notifyItemWithPayload lets a bound row refresh its selection, audio icon, close icon or
 * tag without reloading its thumbnail.
 */
package video.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageRowBinding
import app.binding.LinearRootBinding
import app.prefs.ImageLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.util2.hide
import app.util2.ShimmerPlaceholders
import app.util2.show
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData

class VideoListAdapter(videosList: MutableList<VideoExtData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val videos = videosList

    /**
     * Takes a video index and turns it into an adapter position, judged by the list size at call
     * time. With 5 videos, index 2 becomes position 3; with 9 videos, index 2 stays 2.
     */
    fun notifyItemWithPayload(position: Int, payload: Any) {
        var realType = position
        if (videos.size < 9) realType += 1
        notifyItemChanged(realType, payload)
    }

    /**
     * ItemClickListener invokes these with the video index read from the row tag. A callback left
     * null makes that click do nothing.
     */
    var onFrameClickListener: ((view: View, position: Int) -> Unit)? = null
    var onVoiceClickListener: ((position: Int) -> Unit)? = null
    var onCloseClickListener: ((position: Int) -> Unit)? = null
    var onAddClickListener: (() -> Unit)? = null

    /**
     * With 4 videos there are 5 items; with 9 or more there is no add cell, so the count equals
     * the list size.
     */
    override fun getItemCount(): Int {
        return if (videos.size >= 9) {
            videos.size
        } else {
            videos.size + 1
        }
    }

    // While fewer than 9 videos are listed, position 0 holds the "add" item.
    override fun getItemViewType(position: Int): Int {
        return if (videos.size < 9 && position == 0) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Listeners are attached once at creation, not on bind, so a recycled row finds its video
        // through the tag at click time.
        return if (viewType == 0) {
            val binding = LinearRootBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            binding.linearRoot.setOnClickListener { onAddClickListener?.invoke() }
            AddItemHolder(binding)
        } else {
            val binding = ImageRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // Types 0, 1 and 2 select the frame, voice and close behaviour in ItemClickListener.
            binding.imageSecond.setOnClickListener(
                ItemClickListener(this, binding)
            )
            binding.imageThird.setOnClickListener(
                ItemClickListener(binding, this, 1)
            )
            binding.imageFirst.setOnClickListener(
                ItemClickListener(binding, this, 2)
            )
            VideoItemHolder(binding)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The add cell has nothing to bind.
        if (holder.itemViewType == 1) {
            // This removes the add-cell offset. With 5 videos, position 1 maps to index 0.
            val realType: Int = if (videos.size < 9) {
                position - 1
            } else {
                position
            }
            val itemBean = videos[realType]
            (holder as VideoItemHolder).apply {
                // itemCount includes the add cell, so count > 2 holds only when at least two
                // videos are listed. With 1 video the count is 2 and the close icon is hidden.
                val count = itemCount
                binding.apply {
                    val context = linearRoot.context
                    val path = itemBean.videoPath
                    val placeholder = ShimmerPlaceholders.createPlaceholder(imageSecond)
                    val options = RequestOptions()
                    val request = ImageLoader.with(context).load(path)
                    // frame(1L) asks Glide for the frame at 1 microsecond into the video as the
                    // thumbnail. The memory cache is skipped, while the disk cache keeps all
                    // variants.
                    val requestOptions = options
                        .placeholder(R.drawable.picture_placeholder)
                        .frame(1L)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                    val finalRequest = request.apply(requestOptions)
                    // The placeholder from createPlaceholder replaces the drawable placeholder only
                    // when it is non-null.
                    if (placeholder != null) {
                        finalRequest.placeholder(placeholder)
                    }
                    ImageLoader.loadImage(path, finalRequest, imageSecond)

                    divider.isSelected = itemBean.select
                    imageFirst.isSelected = itemBean.select
                    // A selected imageThird marks a video whose audio is disabled.
                    imageThird.isSelected = !itemBean.audioEnable

                    // The tag holds the video index that ItemClickListener reads; it must be
                    // refreshed whenever indexes shift.
                    linearRoot.tag = realType

                    if (count > 2) {
                        imageFirst.show()
                    } else {
                        imageFirst.hide()
                    }

                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, RecyclerView's default falls back to the full two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // The add cell ignores payload updates.
            if (holder.itemViewType != 1) return
            val realType: Int = if (videos.size < 9) {
                position - 1
            } else {
                position
            }
            val itemBean = videos[realType]
            (holder as VideoItemHolder).apply {
                binding.apply {
                    payloads.forEach {
                        // Payloads are matched by toString, so unknown values are ignored and
                        // several payloads collected for one row are applied in order.
                        when (it.toString()) {
                            "item_click_payload" -> {
                                divider.isSelected = itemBean.select
                                imageFirst.isSelected = itemBean.select
                            }

                            "close_payload" -> {
                                // This uses the same two-video rule as the full bind, and it is
                                // needed after a removal changes the count.
                                if (itemCount > 2) {
                                    imageFirst.show()
                                } else {
                                    imageFirst.hide()
                                }
                            }

                            "voice_click_payload" -> {
                                imageThird.isSelected = !itemBean.audioEnable
                            }

                            "tag_payload" -> {
                                // This refreshes the index after rows above have been added or
                                // removed, so later clicks report the right video.
                                linearRoot.tag = realType
                            }
                        }
                    }
                }
            }
        }
    }

}
