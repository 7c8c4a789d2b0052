/*
 * Observes the view model's ResourceBean result. On success it launches ResultLaunchCoroutine in
 * the activity's lifecycle scope with the cropped bitmap. On failure it shows a "make failed"
 * toast.
 */
package app.idphoto

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.util2.showToast
import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.ui.idphoto.IdDealActivity
import kotlinx.coroutines.launch

/**
 * 处理制作的结果
 */
class CropResultObserver(
    private val activity: IdDealActivity,
    private val bitmap: Bitmap
) : (Result<ResourceBean>) -> Unit {

    override fun invoke(result: Result<ResourceBean>) {
        result.onSuccess {
            activity.lifecycleScope.launch {
                ResultLaunchCoroutine(activity, it, bitmap).run()
            }
        }
        result.onFailure {
            activity.showToast("制作失败！")
        }
    }
}
