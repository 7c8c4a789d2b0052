/*
 * Failure listener for a remote config fetch. onFailure evaluates the message and the handler's
 * class name without acting on either.
 */
package app.config

import com.huawei.hmf.tasks.OnFailureListener

class FetchFailureListener(
    private val handler: RemoteConfigHandler
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        e.message
        handler::class.java.simpleName
    }
}
