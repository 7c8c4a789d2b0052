/*
 * Registers three handlers on the holder, for start, success and finish; the first two are built
 * from the activity, the last is a shared object.
 */
package app.member

import billing.Sku
import com.pelvivel.app.cylador.ui.member.MemberActivity
import viewmodel.CallbackHolder

class MemberSetupCoroutine(private val viewModel: CallbackHolder<List<Pair<*, Sku>>>, private val activity: MemberActivity) {
    suspend operator fun invoke() {
        viewModel.onStart(ShowDialogLambda(activity))
        viewModel.onSuccess(UpdateFragmentLambda(activity))
        viewModel.onFinish(DismissDialogLambda)
    }
}
