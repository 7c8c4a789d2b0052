/*
 * Handles the save click on the ID-result screen: it renders the sticker view to a bitmap and
 * saves it in the image-edit directory at the activity's final size. It then records the file in
 * the database and opens it in the video manager, with a progress dialog shown meanwhile. Repeat
 * clicks on the same view are throttled by a last-click time stored per view.
 */
package app.idphoto

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.viewModelScope
import app.util2.AppUtils
import app.util2.BitmapFileSaver
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.idphoto.IdResultActivity
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThrottledClickListener constructor(
    private val view: View,
    private val interval: Long,
    private val activity:IdResultActivity
) : View.OnClickListener {


    override fun onClick(v: View) {

        val now = System.currentTimeMillis()
        // With interval 500, last click 1000 and now 1400, the gap of 400 drops the click;
        // Checkable views always pass.
        if (now - lastClickTime(view) > interval || view is Checkable) {
            // The time is stamped before the work starts, so clicks during the save are throttled.
            setLastClickTime(view, now)

            ProgressDialogFragment.ProgressDialogManager.showProgress(activity.supportFragmentManager)

            // These are read on the main thread before the launch, so the background block works
            // on fixed values.
            val viewModel = activity.viewModel
            val stickerView = activity.binding.stickerView
            val width = activity.finalWidth
            val height = activity.finalHeight

            // Render the stickers, save them as a passport work and open it
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                val bitmap = stickerView.createBitmap()
                val dir = AppUtils.getImageEditDir(activity)
                val file = withContext(Dispatchers.IO) {
                    BitmapFileSaver(dir, width, height, bitmap).save()
                }
                val bean = WorkerBean(file.absolutePath, System.currentTimeMillis(), 3, 2, true)
                DB.getInstance().workerDao().insert(bean)
                // The screen is started from the IO coroutine, before the dismissal is posted to
                // the main thread.
                VideoManagerActivity.start(activity, bean, false, "passport", "")
                launch(Dispatchers.Main) {
                    ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
                }
            }
        }
    }

}
