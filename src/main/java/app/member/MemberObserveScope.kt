/*
 * Registers start, success, error and completion callbacks on a holder, each built with this
 * activity, so the activity handles every stage.
 */
package app.member

import com.pelvivel.app.cylador.ui.member.MemberActivity
import viewmodel.CallbackHolder

/**
 * Wires the member page handlers into [holder].
 */
fun MemberActivity.memberObserveScope(holder: CallbackHolder<Any?>) {
    holder.onStart(MemberStartCallback(this))
    holder.onSuccess(MemberSuccessCallback(this))
    holder.onError(MemberErrorCallback(this))
    holder.onComplete(MemberCompleteCallback(this))
}
