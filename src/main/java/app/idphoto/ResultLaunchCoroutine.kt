/*
 * Composes the background onto the bean's transparent crop on the IO dispatcher, then opens
 * IdResultActivity. The result activity receives the target size, the composed path, the bean and
 * the crop bitmap's height.
 */
package app.idphoto

import android.content.Intent
import android.graphics.Bitmap
import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.ui.idphoto.IdDealActivity
import com.pelvivel.app.cylador.ui.idphoto.IdResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResultLaunchCoroutine(
    private val activity: IdDealActivity,
    private val resourceBean: ResourceBean,
    private val bitmap: Bitmap
) {

    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            ComposeBackgroundCoroutine(resourceBean.cropTransparent, activity.viewModel, activity).run()
        }
        val expectedWidth = activity.idPhotoWidth
        val expectedHeight = activity.idPhotoHeight
        val cropHeight = bitmap.height
        val intent = Intent(activity, IdResultActivity::class.java).apply {
            putExtra("final_width", expectedWidth)
            putExtra("final_height", expectedHeight)
            putExtra("final_path", result)
            putExtra("final_bean", resourceBean)
            putExtra("original_height", cropHeight)
        }
        // Finishing the activity removes it from the back stack, so going back from the result
        // screen skips this screen.
        activity.startActivity(intent)
        activity.finish()
    }
}
