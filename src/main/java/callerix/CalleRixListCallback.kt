/*
 * Turns an untyped list result into CalleRixBean items and replaces the home activity adapter's
 * contents with them.
 */
package callerix

import com.pelvivel.app.cylador.data.bean.CalleRixBean
import com.pelvivel.app.cylador.ui.callerix.CalleRixHomeActivity

class CalleRixListCallback(
    private val activity: CalleRixHomeActivity
) : (List<*>) -> Unit {

    override fun invoke(list: List<*>) {
        @Suppress("UNCHECKED_CAST")
        activity.adapter.replaceItems(list as List<CalleRixBean>)
    }
}
