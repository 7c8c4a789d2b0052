/*
 * Click listener that selects the 413 by 626 ID type on the host fragment, using item6's title and
 * print-size text, with a per-view click debounce.
 */
package app.idphoto

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.data.bean.IdInfoBean

internal class IdSize413x626Listener(private val view: View, private val millis: Long, private val host: IdPhotoSizeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Drops clicks within millis of the last accepted one unless the view is Checkable; e.g.
        // millis 500, last 1000, click at 1400 is ignored.
        if (currentClickTime - view.lastClickTime > millis || view is Checkable) {
            view.lastClickTime = currentClickTime
            IdPhotoSizeFragment.selectIdType(host, IdInfoBean(host.binding.item6.titleText.text.toString(), 413, 626, host.binding.item6.sizePrintText.text.toString()))
        }
    }
}
