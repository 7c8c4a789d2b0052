/*
 * Emits a single ShareAppState telling whether at least one share target is available: WeChat,
 * Douyin share support, or either Kuaishou package.
 */
package app.videopreview

import android.app.Activity
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.pelvivel.app.cylador.CylaDorApp
import com.kwai.opensdk.sdk.utils.AppPackageUtil
import kotlinx.coroutines.flow.FlowCollector

class CheckShareTargets(
    private val activity: Activity
) : suspend (FlowCollector<ShareAppState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ShareAppState>) {
        // The checks short-circuit in order, so later ones run only when earlier ones are false;
        // NotInstalled is emitted only when all four are false.
        val canShareToSCGM = CylaDorApp.wxApi.isWXAppInstalled ||
                DouYinOpenApiFactory.create(activity).isAppSupportShare() ||
                AppPackageUtil.isAppPackageInstalled(activity, "com.smile.gifmaker") ||
                    AppPackageUtil.isAppPackageInstalled(activity, "com.kuaishou.nebula")

        if (!canShareToSCGM) {
            collector.emit(ShareAppState.NotInstalled)
        } else {
            collector.emit(ShareAppState.Installed)
        }
    }
}
