/*
 * Returns true at once when the stored agree flag is true; otherwise fetches the sku config,
 * stores its flag, posts a sticky event if true, and returns it, or false without config.
 */
package app.member

import alipay.sign.PayManager
import app.prefs.AppPrefs
import app.util2.postStickyEvent

object VipChecker {

    suspend fun checkVipStatus(): Boolean {
        return when (AppPrefs?.agreeButton) {
            true -> true
            else -> {
                PayManager.fetchSkuConfig()?.let { agreeMember ->
                    AppPrefs?.agreeButton = agreeMember.memberAgreeButton
                    if (AppPrefs?.agreeButton == true) {
                        postStickyEvent(AgreeButtonEvent())
                    }
                    AppPrefs?.agreeButton
                } ?: false
            }
        }
    }

}
