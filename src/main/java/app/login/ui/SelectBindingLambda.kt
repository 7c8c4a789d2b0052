/*
 * Marks the ivUserSelect view as selected, then starts the product purchase.
 */
package app.login.ui

class SelectBindingLambda(fragment: MemberFragment) : () -> Unit {

    private val fragment = fragment

    override fun invoke() {
        fragment.binding.ivUserSelect.isSelected = true
        fragment.purchaseProduct()
    }
}
