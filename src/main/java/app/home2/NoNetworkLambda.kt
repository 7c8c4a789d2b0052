/*
 * Error handler that swaps the home content for the no-network layout; any other error code leaves
 * the views unchanged.
 */
package app.home2

import app.util2.hide
import app.util2.show

class NoNetworkLambda(private val fragment: HomeFragment) : (String, Int) -> Unit {
    override fun invoke(message: String, code: Int) {
        // -6 is the no-network error code
        if (code==-6) {
            fragment.binding.apply {
                clNoNet.show()
                banner.hide()
                toolbar.hide()
                coordinator.hide()
            }
        }
    }
}
