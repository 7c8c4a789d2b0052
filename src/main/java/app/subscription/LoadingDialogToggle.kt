/*
 * Shows a new progress dialog in the fragment's child fragment manager when loading starts, and
 * dismisses the stored dialog when loading ends.
 */
package app.subscription

import com.pelvivel.app.cylador.widget.ProgressDialogFragment

class LoadingDialogToggle(private val fragment: AutoRenewalFragment) : (Boolean) -> Unit {
    override operator fun invoke(isLoading: Boolean) {
        if (isLoading) {
            fragment.renewalDialog = ProgressDialogFragment()
            fragment.renewalDialog?.show(
                fragment.childFragmentManager,
                System.currentTimeMillis().toString()
            )
        } else {
            fragment.renewalDialog?.dismiss()
        }
    }
}
