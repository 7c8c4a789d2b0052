/*
 * Dialog dismiss listener whose action depends on which constructor built it: kind 0 only
 * null-checks the media edit host, and any other kind reloads subscriptions on the subscription
 * host.
 */
package app.media.deal

import android.content.DialogInterface
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.tools.pay.ui.SubInfoActivity
import java.util.Objects

/**
 * Only the two public constructors set kind, so target's runtime type always matches the cast in
 * onDismiss.
 */
class DismissDispatcher private constructor(
    private val kind: Int,
    private val target: Any
) : DialogInterface.OnDismissListener {

    constructor(target: SubInfoActivity) : this(1, target)

    constructor(target: MediaEditActivity) : this(0, target)

    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                val host = target as MediaEditActivity
                Objects.requireNonNull(host)
            }
            else -> {
                val host = target as SubInfoActivity
                SubInfoActivity.loadSubscriptions(host)
            }
        }
    }
}
