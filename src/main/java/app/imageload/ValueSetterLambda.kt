/*
 * A function object that writes each progress value it receives into the view model's progress.
 */
package app.imageload

class ValueSetterLambda(private val viewModel: DetectViewModel) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        viewModel.progress.value = p1
    }
}
