/*
 * Handles a tap on one face image for ModifyAgeFragment, using the same time throttle as
 * ConfirmClickListener. While modifyInProgress is true it shows a wait toast. Otherwise it starts
 * the edit for its index. The free-trial count rises only when an edit starts, and the view must
 * be a ShapeableImageView or the cast throws.
 */
package app.fenvanix

import android.view.View
import android.widget.Checkable
import app.prefs.AppPrefs
import app.util2.lastClickTime
import app.util2.showToast
import com.google.android.material.imageview.ShapeableImageView

class ThrottledClickListener(
    private val view: View,
    private val throttleMillis: Long,
    private val fragment: ModifyAgeFragment,
    private val index: Int
) : View.OnClickListener {
    
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.lastClickTime > throttleMillis || view is Checkable) {
            view.lastClickTime = currentTime
            val imageView = view as ShapeableImageView
            if (fragment.modifyInProgress) {
                fragment.requireContext().showToast("正在处理,请稍候...")
            } else {
                fragment.startModifyForFace(index)
                AppPrefs.incrementFreeTrailCount()
            }
        }
    }
}
