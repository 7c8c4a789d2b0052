package app.dorlebex.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ItemTranImageBinding
import app.prefs.ImageLoader
import app.util2.hide
import app.util2.show
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.FaceImage
import app.ui.base.BaseBindingAdapter
import java.io.File

/**
 * The user's cutouts (faces, things and video segments) in one tab of the cutout preview
 * (PreviewTabFragment). A long press goes through [host] to ItemLongClickListener.
 */
class ImageListAdapter : BaseBindingAdapter<ItemTranImageBinding, FaceImage>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemTranImageBinding {
        return ItemTranImageBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(binding: ItemTranImageBinding, item: FaceImage, position: Int) {
        // cropUrl is a local file: the transparent crop, or the webp of a video segment.
        ImageLoader.with(binding.root).load(File(item.cropUrl)).into(binding.ivImage)
        // Both branches set the background and the marker because a recycled holder keeps the
        // previous item's state.
        if (item.select) {
            ImageLoader.with(binding.root).load(R.drawable.image_preview_face_select)
                .into(binding.ivBackground)
            binding.ivBackgroundSelect.show()
        } else {
            binding.ivBackground.setImageResource(0)
            binding.ivBackgroundSelect.hide()
        }
        // sourceType 0 is a face, 1 a thing and 2 a video segment, which has no type icon.
        when (item.sourceType) {
            0 -> {
                binding.ivPicType.show()
                binding.ivPicType.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.mipmap.ic_face))
                binding.tvPicType.setText(R.string.res_manager_face)
            }
            2 -> {
                binding.ivPicType.hide()
                binding.tvPicType.setText(R.string.res_manager_video)
            }
            else -> {
                binding.ivPicType.show()
                binding.ivPicType.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.mipmap.ic_things))
                binding.tvPicType.setText(R.string.res_manager_things)
            }
        }
    }
}
