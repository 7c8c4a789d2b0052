/*
 * Handles a debounced click by calling MainActivity.trackTabPage with 4 and then checking the
 * transparent-crop folder. If any stored resource points at a file in that folder, it shows
 * MainResourceDialog and stops. Otherwise it opens the photo dialog, and the picked paths go to
 * MainActivity.startSegMake.
 */
package app.home

import android.view.View
import android.widget.Checkable
import app.util2.AppUtils
import app.imageselect.MainResourceDialog
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.db.DB
import com.pelvivel.app.cylador.ui.main.MainActivity
import java.io.File

class CacheClearClickListener(
    private val clickedView: View,
    private val debounceMillis: Long,
    private val activity: MainActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val curTime = System.currentTimeMillis()
        // Skip repeated clicks inside the debounce interval; checkable views always pass
        if ((curTime - clickedView.lastClickTime() > debounceMillis) || clickedView is Checkable) {
            // The time is stored before any work, so a second tap within debounceMillis is dropped
            // even while a dialog is opening.
            clickedView.lastClickTime = curTime
            MainActivity.trackTabPage(activity, 4)
            val diyPath = AppUtils.getTransparentCropDir(CylaDorApp.getInstance())
            val file = File(diyPath)
            // A missing folder, a plain file or an empty folder skips the database lookup and goes
            // straight to the photo dialog.
            if (file.exists() && file.isDirectory && !file.listFiles().isNullOrEmpty()) {
                val transparents = mutableListOf<String>()
                file.listFiles()!!.forEach {
                    transparents.add(it.path)
                }
                // Every file path in the folder is passed as the match set for the query.
                val resources = DB.getInstance().resourceDao().findByCropTransparentIn(*transparents.toTypedArray())
                if (resources.isNotEmpty()) {
                    val dialog = MainResourceDialog()
                    // The tag is the current time in milliseconds, so each show gets a fresh tag.
                    dialog.show(activity.supportFragmentManager, "" + System.currentTimeMillis())
                    return
                }
            }
            MainActivity.showPhotoDialog(activity, 1) { startFrom, result ->
                MainActivity.startSegMake(activity, result, startFrom)
            }
        }
    }
}
