/*
 * Sets the image as selected, then starts payment on the fragment.
 */
package app.login.ui

class SelectButtonLambda(fragment: MemberFragment2) : () -> Unit {

    private val fragment = fragment

    override fun invoke() {
        fragment.binding.image.isSelected = true
        fragment.startPay()
    }
}
