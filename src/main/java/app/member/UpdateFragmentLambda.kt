/*
 * Replaces the activity's container with MemberFragment if any SKU is flagged, and with
 * MemberFragment2 otherwise. An empty list leaves the fragment unchanged.
 */
package app.member

import app.login.ui.MemberFragment
import app.login.ui.MemberFragment2
import com.pelvivel.app.cylador.ui.member.MemberActivity
import com.galberio.cylador.video.cutout.R
import billing.Sku

internal class UpdateFragmentLambda (private val activity: MemberActivity) : (List<Pair<*, Sku>>) -> Unit {

    override fun invoke(skus: List<Pair<*, Sku>>) {
        if (skus.isNotEmpty()) {
            val fragment = when {
                skus.any { (_, sku) -> sku.isFlagged() } -> MemberFragment()
                else -> MemberFragment2()
            }

            // The transaction is committed with commitAllowingStateLoss, so the swap still runs
            // after the activity's state has been saved.
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)

                .commitAllowingStateLoss()

        }
    }
}
