/*
 * Returns the host activity's ViewModelStore, not the fragment's own; requireActivity throws when
 * the fragment is detached.
 */
package app.home2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreLambda(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
