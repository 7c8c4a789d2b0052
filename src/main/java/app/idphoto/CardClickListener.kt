/*
 * Handles a tap on the size card by building an IdInfoBean from the item9 title and print-size
 * texts, with fixed values 1051 and 1500, and passing it to IdPhotoSizeFragment.selectIdType.
 */
package app.idphoto

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.data.bean.IdInfoBean

class CardClickListener(
    private val view: View,
    private val debounceMillis: Long,
    private val fragment: IdPhotoSizeFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // The comparison is strict: with debounceMillis 500 and a last click at 1000, a click at
        // 1500 is ignored.
        val isDebounce = (now - view.lastClickTime()) > debounceMillis
        // Checkable views always react, other views only once per debounce interval
        if (isDebounce || view is Checkable) {
            view.setLastClickTime(now)
            val bean = IdInfoBean(fragment.binding.item9.titleText.text.toString(), 1051, 1500,
                fragment.binding.item9.sizePrintText.text.toString())
            IdPhotoSizeFragment.selectIdType(fragment, bean)
        }
    }
}
