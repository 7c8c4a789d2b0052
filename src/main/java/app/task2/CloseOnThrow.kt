package app.task2

import resource.CloseableResource

/**
 * Closes the resource whenever invoked, whether the throwable is null or not.
 */
class CloseOnThrow(val resource: CloseableResource) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        resource.close()
    }

}
