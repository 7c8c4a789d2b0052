/*
 * Splits onResume into hooks: onFirstResume once per instance, onViewFirstVisible on the first
 * resume after each view creation since onViewCreated resets its flag, then onResumeUpdate on
 * every resume.
 */
package app.ui.base

import android.os.Bundle
import android.view.View

open abstract class LazyLoadFragment : BasePermissionFragment() {

    private var viewVisibleDone = false
    private var firstResumeDone = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewVisibleDone = false
    }

    final override fun onResume() {
        super.onResume()
        if (!firstResumeDone) {
            onFirstResume()
            firstResumeDone = true
        }
        if (!viewVisibleDone) {
            onViewFirstVisible()
            viewVisibleDone = true
        }
        onResumeUpdate()
    }

    open fun onResumeUpdate() {
    }
}
