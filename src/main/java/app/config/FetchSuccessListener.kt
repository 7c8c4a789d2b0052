/*
 * One success listener serves two callers, chosen by the public constructor. The (CylaDorApp,
 * RemoteConfigHandler) constructor sets kind 0, and (Activity, OrderListener) sets kind 1.
 * onSuccess casts first, second and the task result to the types its kind expects. A listener must
 * therefore be registered only on a task yielding ConfigValues for kind 0 or AuthAccount for kind
 * 1, or the cast throws.
 */
package app.config

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import alipay.sign.OrderListener
import app.callback.fetchAuthCode
import app.ipcheck.Logger
import app.scope.CommonUtils
import com.pelvivel.app.cylador.CylaDorApp
import com.huawei.agconnect.remoteconfig.ConfigValues
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.support.account.result.AuthAccount
import kotlinx.coroutines.launch

// Shared success listener: kind 0 applies fetched remote config, kind 1 handles a Huawei silent sign-in.
class FetchSuccessListener private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : OnSuccessListener<Any?> {

    constructor(app: CylaDorApp, handler: RemoteConfigHandler) : this(0, app, handler)

    constructor(activity: Activity, listener: OrderListener) : this(1, activity, listener)

    override fun onSuccess(obj: Any?) {
        when (kind) {
            0 -> {
                val app = first as CylaDorApp
                val handler = second as RemoteConfigHandler
                val newConfig = obj as ConfigValues
                // Nothing is applied when agConnectConfig is null.
                app.agConnectConfig?.apply(newConfig)
                app.agConnectConfig?.getMergedAll().toString()
                handler::class.java.simpleName
            }
            else -> {
                val activity = first as Activity
                val listener = second as OrderListener
                val account = obj as AuthAccount
                Logger.log("huawei silentSignIn success")
                // An activity's lifecycleScope ties fetchAuthCode to that activity's lifetime. A
                // plain Activity instead gets a new scope from CommonUtils.createMainScope.
                val scope = if (activity is ComponentActivity) activity.lifecycleScope else CommonUtils.createMainScope()
                scope.launch {
                    fetchAuthCode(account, listener)
                }
            }
        }
    }
}
