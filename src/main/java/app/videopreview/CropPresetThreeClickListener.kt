/*
 * Applies a crop preset chosen by index: 0 and 1 give portrait bottom-group sizes, and any other
 * index gives a 1000 by 1000 square top-group size.
 */
package app.videopreview

import android.view.View
import com.pelvivel.app.cylador.ui.videopreview.ImageCropActivity

class CropPresetThreeClickListener(
	@JvmField val imageCropActivity: ImageCropActivity,
	@JvmField val index: Int,
) : View.OnClickListener {
	override fun onClick(v: View) {
		when (index) {
			0 -> {
				// Each ratio is the width/height of its reset call, for example 260/378 ≈ 0.68783
				// and 413/579 ≈ 0.71330.
				imageCropActivity.setAspectRatio(0.6878307f)
				imageCropActivity.resetBottomGroup(260, 378)
			}
			1 -> {
				imageCropActivity.setAspectRatio(0.7132988f)
				imageCropActivity.resetBottomGroup(413, 579)
			}
			else -> {
				imageCropActivity.setAspectRatio(1f)
				imageCropActivity.resetTopGroup(1000, 1000)
			}
		}
	}
}
