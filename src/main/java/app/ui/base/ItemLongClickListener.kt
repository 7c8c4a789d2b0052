/*
 * Long-press handler for one adapter row. It returns false and does nothing when the adapter has
 * no host. Otherwise it treats the host's pair as an ImageListAdapter and a PreviewTabFragment,
 * and shows a DeleteAvatarDialog for the row's FaceImage. Confirming runs DeleteFaceImageAction
 * with the same adapter, position and image.
 */
package app.ui.base

import android.view.View
import app.dorlebex.adapter.ImageListAdapter
import app.dialog2.DeleteAvatarDialog
import app.dorlebex.live.DeleteFaceImageAction
import app.dorlebex.live.PreviewTabFragment
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.FaceImage

class ItemLongClickListener(
    private val adapter: BaseBindingAdapter<*, *>,
    private val position: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val dispatcher = adapter.host
        return dispatcher?.let {
            // These casts throw ClassCastException if host holds any other types.
            val imageAdapter = it.first as ImageListAdapter
            val previewTabFragment = it.second as PreviewTabFragment
            // The position is the one captured when the row was bound.
            val faceImage = imageAdapter.items[position] as FaceImage
            DeleteAvatarDialog(
                previewTabFragment.requireContext(),
                faceImage.imageUrl
            ).apply {
                title =
                    previewTabFragment.getString(R.string.delete_seg_tips)
                onConfirm =
                    DeleteFaceImageAction(imageAdapter, position, previewTabFragment, faceImage)::invoke
            }.show()
            true
        } ?: false
    }
}
