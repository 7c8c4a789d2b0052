/*
 * Applies a crop preset chosen by index: 0 gives a portrait bottom-group size, and any other index
 * gives an 800 by 800 square top-group size.
 */
package app.videopreview

import android.view.View
import com.pelvivel.app.cylador.ui.videopreview.ImageCropActivity

class CropPresetTwoClickListener(
	@JvmField val imageCropActivity: ImageCropActivity,
	@JvmField val index: Int,
) : View.OnClickListener {
	override fun onClick(v: View) {
		when (index) {
			0 -> {
				// 0.7777778 is 413/531, so the ratio matches the reset size.
				imageCropActivity.setAspectRatio(0.7777778f)
				imageCropActivity.resetBottomGroup(413, 531)
			}
			else -> {
				imageCropActivity.setAspectRatio(1f)
				imageCropActivity.resetTopGroup(800, 800)
			}
		}
	}
}
