/*
 * Creates a Handler bound to the main looper, so work posted to it runs on the UI thread.
 */
package app.home2

import android.os.Handler
import android.os.Looper

object MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
