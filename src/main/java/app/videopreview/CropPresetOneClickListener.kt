/*
 * Applies a crop preset chosen by index: 0 gives a portrait bottom-group size, and any other index
 * gives a 480 by 480 square top-group size.
 */
package app.videopreview

import android.view.View
import com.pelvivel.app.cylador.ui.videopreview.ImageCropActivity

class CropPresetOneClickListener(
	@JvmField val imageCropActivity: ImageCropActivity,
	@JvmField val index: Int,
) : View.OnClickListener {
	override fun onClick(v: View) {
		when (index) {
			0 -> {
				// 0.71428573 is 295/413, so the ratio matches the reset size.
				imageCropActivity.setAspectRatio(0.71428573f)
				imageCropActivity.resetBottomGroup(295, 413)
			}
			else -> {
				imageCropActivity.setAspectRatio(1f)
				imageCropActivity.resetTopGroup(480, 480)
			}
		}
	}
}
