/*
 * Drives the view model's progress value through pollProgress with the arguments 0, 100 and 2500,
 * writing each step through ValueSetterLambda.
 */
package app.imageload

import app.util2.pollProgress

class PollProgressCoroutine(private val viewModel: DetectViewModel){
    suspend operator fun invoke() {
        pollProgress(0, 100, 2500,
            onProgress = ValueSetterLambda(viewModel)
        )
    }
}
