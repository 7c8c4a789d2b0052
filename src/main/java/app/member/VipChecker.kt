package app.member

import alipay.sign.PayManager
import app.prefs.AppPrefs
import app.util2.postStickyEvent

object VipChecker {

    suspend fun checkVipStatus(): Boolean {
        // A stored true returns at once without fetching.
        return when (AppPrefs?.memberAgreeButton) {
            true -> true
            else -> {
                // Otherwise the fetched flag is stored; a null fetch yields false.
                PayManager.instance.fetchSkuConfig()?.let { agreeMember ->
                    AppPrefs?.memberAgreeButton = agreeMember.memberAgreeButton
                    if (AppPrefs?.memberAgreeButton == true) {
                        postStickyEvent(AdIdCache())
                    }
                    AppPrefs?.memberAgreeButton
                } ?: false
            }
        }
    }

}
