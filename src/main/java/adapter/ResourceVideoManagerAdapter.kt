/*
 * Binds ImageBean rows that show a video cover, a selection marker and a duration label. The cover
 * loads with Glide options that request frame 1, skip the memory cache and cache everything on
 * disk. Mode 1 adds a thin border, and the checked flag and isSelect drive the marker as in the
 * image list. Duration comes from a lazily created SegmentLookup: the item's complete segment is
 * found by id and, if it has a transparentMp4, its length in seconds becomes milliseconds shown as
 * mm:ss.
 */
package adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemFaceBinding
import app.cutout.remote.SegmentLookup
import app.ui.base.BaseBindingAdapter
import app.util2.MediaFileUtils
import app.util2.ShimmerPlaceholders
import app.util2.hide
import app.util2.show
import app.util2.visible
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.ImageBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ResourceVideoManagerAdapter(
    val mode: Int,
    val onItemCheck: (item: Pair<ResourceVideoManagerAdapter, ImageBean>) -> Unit,
) : BaseBindingAdapter<ItemFaceBinding, ImageBean>() {

    var checkListener: VideoItemCheckListener? = null
    /**
     * The lookup is created on the first bind that has an item id and is then reused for later
     * rows.
     */
    val modelLazy = lazy { SegmentLookup() }
    @JvmField
    var checked = false

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemFaceBinding {
        return ItemFaceBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(mViewBinding: ItemFaceBinding, item: ImageBean, position: Int) = with(mViewBinding) {
        item.url?.let {
            coverImage.let { imageView ->
                val placeholder = ShimmerPlaceholders.createPlaceholder(imageView)
                imageView.load(it,
                    context = coverImage.context,
                    requestOptions = RequestOptions().placeholder(R.drawable.picture_placeholder)
                        .frame(1).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL),
                    placeholderDrawable = placeholder
                )
            }
        }

        if (mode == 1) {
            mContext?.let {
                coverImage.strokeColor = ColorStateList.valueOf(it.resources.getColor(R.color.color_80E0E0E0))
                coverImage.strokeWidth = it.resources.getDimension(R.dimen.dp_1)
            }
        }
        titleText.visible = checked
        titleText.isSelected = item.isSelect

        contentLayout.setOnClickListener(
            SelectableItemClickListener(
                contentLayout, 300, this@ResourceVideoManagerAdapter, item, mViewBinding
            )
        )

        var duration: Long? = null
        // A null id skips the lookup, so duration stays null and the label is hidden.
        val completeSegment = if (item.id != null) modelLazy.value.findCompleteSegment(item.id!!) else null
        completeSegment?.let {
            if (it.transparentMp4 != null) {
                // Seconds are multiplied by 1000 and then truncated: 83.6 s gives 83600 ms.
                duration = (MediaFileUtils.getVideoDurationSeconds(it.transparentMp4!!) * 1000).toLong()
            }
        }
        if (duration == null) {
            durationText.hide()
        } else {
            durationText.show()
            // The UTC zone stops the device offset from shifting the Date, so 83600 ms prints
            // 01:23. Minutes wrap at 60, so 3700000 ms prints 01:40.
            val durationDate = SimpleDateFormat("mm:ss", Locale.CHINA)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(duration!!))
            durationText.text = durationDate
        }
    }


    interface VideoItemCheckListener {
        fun onItemSelected(item: ImageBean)
    }
}
