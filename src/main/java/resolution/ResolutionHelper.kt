package resolution

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts an HMS resolution (an Intent, or else a PendingIntent) through the activity result
 * registry of a ComponentActivity and hands its result to the callback. Returns false when it
 * cannot (not a ComponentActivity, or nothing to start), so the caller falls back to
 * startActivityForResult.
 */
object ResolutionHelper {

    private val nextKey = AtomicInteger()

    @JvmStatic
    fun resolve(
        activity: Activity,
        intent: Intent?,
        pendingIntent: PendingIntent?,
        callback: (ActivityResult) -> Unit
    ): Boolean {
        if (activity !is ComponentActivity) return false
        val key = "hms_resolution_" + nextKey.incrementAndGet()
        return when {
            intent != null -> {
                var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
                launcher = activity.activityResultRegistry.register(
                    key, ActivityResultContracts.StartActivityForResult()
                ) { result ->
                    // One result per launch, so the registration is dropped at once.
                    launcher?.unregister()
                    callback(result)
                }
                launcher.launch(intent)
                true
            }
            pendingIntent != null -> {
                var launcher: androidx.activity.result.ActivityResultLauncher<IntentSenderRequest>? = null
                launcher = activity.activityResultRegistry.register(
                    key, ActivityResultContracts.StartIntentSenderForResult()
                ) { result ->
                    launcher?.unregister()
                    callback(result)
                }
                launcher.launch(IntentSenderRequest.Builder(pendingIntent).build())
                true
            }
            else -> false
        }
    }
}
