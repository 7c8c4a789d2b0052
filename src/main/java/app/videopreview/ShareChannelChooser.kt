/*
 * Emits whether the app behind CylaDorApp.wxApi is installed, as a ShareAppState.
 */
package app.videopreview

import com.pelvivel.app.cylador.CylaDorApp
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ShareAppState>.onChannelSelected() {
    if (CylaDorApp.wxApi.isWXAppInstalled)
        emit(ShareAppState.Installed)
    else
        emit(ShareAppState.NotInstalled)
}
