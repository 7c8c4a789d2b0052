/*
 * Wraps a possibly null activity as a no-argument function whose call throws NullPointerException
 * when that activity is null.
 */
package app.idphoto

import com.pelvivel.app.cylador.ui.idphoto.IdDealActivity
import java.util.Objects

/**
 * 仅检查捕获的 activity 不为 null
 */
internal class ActivityNullCheckLambda(private val activity: IdDealActivity?) : () -> Unit {
    override fun invoke() {
        Objects.requireNonNull(activity)
    }
}
