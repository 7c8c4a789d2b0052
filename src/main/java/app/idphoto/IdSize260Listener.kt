/*
 * Click handler for the 260 by 390 size option. It builds an IdInfoBean from item2's title and
 * print-size texts and passes it to IdPhotoSizeFragment.selectIdType.
 */
package app.idphoto

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.data.bean.IdInfoBean

class IdSize260Listener(
    private val view: View,
    private val interval: Long,
    private val owner: IdPhotoSizeFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // 防止重复点击
        if (now - view.lastClickTime() > interval || view is Checkable) {
            view.setLastClickTime(now)
            val item = owner.binding.item2
            IdPhotoSizeFragment.selectIdType(owner,
                IdInfoBean(
                    item.titleText.text.toString(),
                    260,
                    390,
                    item.sizePrintText.text.toString()
                )
            )
        }
    }
}
