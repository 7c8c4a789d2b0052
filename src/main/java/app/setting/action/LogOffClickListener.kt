/*
 * Click listener that opens a log-off confirmation dialog built from LogOffTipDialogBinding. Its
 * confirm button goes to SettingClearCacheClickListener and its cancel button to
 * DialogDismissClickListener, each throttled at 300 ms.
 */
package app.setting.action

import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.binding.LogOffTipDialogBinding
import app.idphoto.ShowHandler
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.setting.SettingActivity
import java.util.Objects

class LogOffClickListener(val view: View, val interval: Long,val activity : SettingActivity) : View.OnClickListener {


    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        // Throttle: a click runs only if more than interval ms have passed since the last accepted
        // click on this view. With interval 500 and the last click at 1000, a click at 1501 is
        // accepted and one at 1400 is dropped; Checkable views always pass.
        if (current - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = current

            // Throws ClassCastException if the view is not a LinearLayout.
            val layout = view as LinearLayout

            val binding = LogOffTipDialogBinding.inflate(LayoutInflater.from(activity),null,false)

            val dialog = AlertDialog.Builder(activity)
                .create()
                .apply {
                    window?.setBackgroundDrawableResource(R.drawable.feed_window_bg)
                    binding.tvConfirm.setOnClickListener(SettingClearCacheClickListener(binding.tvConfirm,300L,activity, this))
                    binding.tvCancel.setOnClickListener(DialogDismissClickListener(binding.tvCancel,300L, this))
                    setOnDismissListener { Objects.requireNonNull(activity) }
                    setOnShowListener(ShowHandler(activity))
                }

            dialog.setView(binding.root)

            dialog.show()
        }
    }
}
