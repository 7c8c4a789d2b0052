/*
 * Supplies the host activity's default ViewModel factory on demand; requireActivity throws
 * IllegalStateException when the fragment is detached.
 */
package app.home2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryLambda(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
