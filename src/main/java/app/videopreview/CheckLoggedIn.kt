/*
 * Emits one ShareAppState per run, based solely on whether the Douyin open API created for the
 * activity reports that sharing is supported.
 */
package app.videopreview

import android.app.Activity
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import kotlinx.coroutines.flow.FlowCollector

class CheckLoggedIn(
    private val activity: Activity

) : suspend (FlowCollector<ShareAppState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ShareAppState>) {

        // A new API instance is created on every invocation.
        val canShareToSCGM = DouYinOpenApiFactory.create(activity).isAppSupportShare()

        if (!canShareToSCGM) {
            collector.emit(ShareAppState.NotInstalled)
        } else {
            collector.emit(ShareAppState.Installed)
        }
    }
}
