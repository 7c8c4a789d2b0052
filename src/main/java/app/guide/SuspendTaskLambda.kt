/*
 * Suspends until VipChecker.checkVipStatus returns; GuideViewModel.runSuspendTask launches it.
 */
package app.guide

import app.member.VipChecker

internal suspend fun onStart() {
    VipChecker.checkVipStatus()
}
