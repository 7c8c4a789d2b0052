/*
 * Suspends the caller until the activity has been paused and then resumed, then launches
 * AlipaySignHandler.checkSubscribe in the activity's lifecycle scope. A one-shot lifecycle
 * observer drives the wait and removes itself on resume or destroy. Any failure, including
 * destruction first, reports code -4 to AlipaySignHandler.pendingCallback and then clears it.
 */
package com.tools.pay.platform

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import alipay.sign.AlipaySignHandler

suspend fun openSignPageCoroutine(activity: Activity) {
    kotlin.runCatching {
        // An activity that is not a LifecycleOwner makes this cast throw, and runCatching sends
        // that to the -4 path.
        val owner = activity as LifecycleOwner
        // Resumes once the activity has been paused and resumed again; fails if it is destroyed first.
        suspendCancellableCoroutine<Job> { cont ->
            var paused = false
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(
                    source: LifecycleOwner,
                    event: Lifecycle.Event,
                ) {
                    when (event) {
                        Lifecycle.Event.ON_PAUSE -> paused = true
                        Lifecycle.Event.ON_RESUME -> {
                            // addObserver replays events up to the current state, so an
                            // already-resumed activity delivers ON_RESUME at once; the paused flag
                            // makes that first resume be ignored.
                            if (!paused) return
                            owner.lifecycle.removeObserver(this)
                            if (cont.isActive) {
                                // The result is the launched Job, not the outcome of the check, so
                                // only a failure to launch fails the wait.
                                val checkResult = runCatching {
                                    (activity as LifecycleOwner).lifecycleScope.launch {
                                        AlipaySignHandler.checkSubscribe()
                                    }
                                }
                                cont.resumeWith(checkResult)
                            }
                        }
                        Lifecycle.Event.ON_DESTROY -> {
                            owner.lifecycle.removeObserver(this)
                            if (cont.isActive) {
                                cont.resumeWith(Result.failure(LifecycleDestroyedException()))
                            }
                        }
                        else -> {}
                    }
                }
            }
            owner.lifecycle.addObserver(observer)
            // Removes the observer when the waiting coroutine is cancelled.
            cont.invokeOnCancellation { owner.lifecycle.removeObserver(observer) }
        }
    }.onFailure {
        AlipaySignHandler.pendingCallback?.let {
            it.onPayFailed(-4)
        }
        // Cleared so a later failure cannot report to the same callback again.
        AlipaySignHandler.pendingCallback = null
    }
}
