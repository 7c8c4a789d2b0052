package app.videopreview

import android.app.Activity
import app.account.LoginState
import app.file.AccountProvider
import kotlinx.coroutines.flow.FlowCollector

class CheckLoggedIn(
    private val activity: Activity

) : suspend (FlowCollector<ShareAppState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ShareAppState>) {

        // Only the login state is checked here, with no package lookups. The cast throws if the
        // provider is not a `LoginState`.
        val canShareToSCGM = (AccountProvider.create(activity) as LoginState).isLoggedIn()

        if (!canShareToSCGM) {
            collector.emit(ShareAppState.NotInstalled)
        } else {
            collector.emit(ShareAppState.Installed)
        }
    }
}
