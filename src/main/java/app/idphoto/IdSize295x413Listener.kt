package app.idphoto

import android.view.View
import android.widget.Checkable
import androidx.cardview.widget.CardView
import app.util2.lastClickTime
import com.pelvivel.app.cylador.data.bean.IdInfoBean

//证件尺寸
class IdSize295x413Listener(
    private val view: View, private val interval: Long, private val host: IdPhotoSizeFragment):
    View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Clicks that come within interval ms of this view's last click are dropped.
        // Checkable views always get through.
        if (currentTime - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = currentTime
            val card = view as CardView
            with(host) {
                // The name and size come from item1's labels, and the pixel size is always 295 x
                // 413.
                IdPhotoSizeFragment.selectIdType(this, IdInfoBean(
                    binding.item1.titleText.text.toString(),
                    295, 413,
                    binding.item1.sizePrintText.text.toString()))
            }
        }
    }
}
