/*
 * Reports through a flow collector whether either of two Kuaishou package names is installed,
 * emitting exactly one ShareAppState per invocation so it can serve as a flow builder block.
 */
package app.videopreview

import android.content.Context
import com.kwai.opensdk.sdk.utils.AppPackageUtil
import kotlinx.coroutines.flow.FlowCollector

class CheckKuaishouInstalled(
    private val context: Context
) : suspend (FlowCollector<ShareAppState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ShareAppState>) {
        // Either package is enough; NotInstalled is emitted only when both are absent.
        val canShareToKuaishou = AppPackageUtil.isAppPackageInstalled(context, "com.smile.gifmaker") ||
                AppPackageUtil.isAppPackageInstalled(context, "com.kuaishou.nebula")

        if (!canShareToKuaishou) {
            collector.emit(ShareAppState.NotInstalled)
        } else {
            collector.emit(ShareAppState.Installed)
        }
    }
}
