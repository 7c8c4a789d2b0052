/*
 * Writes each value animated from 0 to 100, with 800 as the third argument, into
 * viewModel.progress.
 */
package app.idphoto

import app.util2.animateValue

internal class ProgressAnimationCoroutine(private val viewModel: IdDealViewModel) {
    suspend fun run() {
        animateValue(0, 100, 800) { value ->
            viewModel.progress.value = value
        }
    }
}
