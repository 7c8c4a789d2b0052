/*
 * Closes the held resource on every call, ignoring the throwable.
 */
package app.task2

import java.io.Closeable

class CloseOnThrow(val resource: Closeable) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        resource.close()
    }

}
