/*
 * Logs a throwable's message under the verify tag, or a fallback text.
 */
package app.login2

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.LogErrorSuspend(it:Throwable){
    (it.message ?: "Unkown Error").run{
        PhoneLoginLog.logError("verify",this)
    }
}
