/*
 * Observer that routes each emitted value according to an integer kind fixed at construction.
 * Kinds 0 to 28 treat target as a one-argument function and call it with the value. Any other
 * kind, which the SegMakeActivity constructor sets to 29, treats the value as a Result of an
 * output pair and applies it to that activity. The primary constructor is private, so instances
 * come only from the two secondary constructors.
 */
package app.idphoto

import android.content.Intent
import androidx.lifecycle.Observer
import app.prefs.ActivityTracker
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity

class ObserverDispatcher private constructor(private val kind: Int, private val target: Any):
    Observer<Any?> {

    /**
     * Both casts are unchecked, so a target or value of the wrong type fails with
     * ClassCastException on the first emission, not at construction.
     */
    override fun onChanged(state: Any?) {
        when(kind) {
            // Every branch from 0 to 28 does the same call; kind only separates function targets
            // from the activity target.
            0 -> (target as Function1<Any?, Unit>)(state)
            1 -> (target as Function1<Any?, Unit>).invoke(state)
            2 -> (target as Function1<Any?, Unit>).invoke(state)
            3 -> (target as Function1<Any?, Unit>).invoke(state)
            4 -> (target as Function1<Any?, Unit>).invoke(state)
            5 -> (target as Function1<Any?, Unit>).invoke(state)
            6 -> (target as Function1<Any?, Unit>).invoke(state)
            7 -> (target as Function1<Any?, Unit>).invoke(state)
            8 -> (target as Function1<Any?, Unit>).invoke(state)
            9 -> (target as Function1<Any?, Unit>).invoke(state)
            10 -> (target as Function1<Any?, Unit>).invoke(state)
            11 -> (target as Function1<Any?, Unit>).invoke(state)
            12 -> (target as Function1<Any?, Unit>).invoke(state)
            13 -> (target as Function1<Any?, Unit>)(state)
            14 -> (target as Function1<Any?, Unit>).invoke(state)
            15 -> (target as Function1<Any?, Unit>).invoke(state)
            16 -> (target as Function1<Any?, Unit>).invoke(state)
            17 -> (target as Function1<Any?, Unit>).invoke(state)
            18 -> (target as Function1<Any?, Unit>).invoke(state)
            19 -> (target as Function1<Any?, Unit>).invoke(state)
            20 -> (target as Function1<Any?, Unit>).invoke(state)
            21 -> (target as Function1<Any?, Unit>).invoke(state)
            22 -> (target as Function1<Any?, Unit>).invoke(state)
            23 -> (target as Function1<Any?, Unit>).invoke(state)
            24 -> (target as Function1<Any?, Unit>).invoke(state)
            25 -> (target as Function1<Any?, Unit>).invoke(state)
            26 -> (target as Function1<Any?, Unit>).invoke(state)
            27 -> (target as Function1<Any?, Unit>).invoke(state)
            28 -> (target as Function1<Any?, Unit>).invoke(state)
            else -> {
                // handleError, errorCodeLazy and applyResults below resolve on the cast activity.
                with(target as SegMakeActivity) {
                    val result = state as Result<Pair<OutUri, Intent?>>
                    // only handled while the segment maker is the started activity
                    if (ActivityTracker.ActivityCallbacks.tracker.startedActivity is SegMakeActivity) {
                        if (result.isFailure) {
                            // Reading errorCodeLazy.value forces the lazy code if it is not yet
                            // computed.
                            handleError(result.exceptionOrNull(), errorCodeLazy.value)
                        } else {
                            val data = result.getOrNull()
                            // A null payload becomes a null list, and a non-null one becomes a
                            // one-element list.
                            applyResults(if (data != null) mutableListOf(data) else null, first = true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 29 is outside 0 to 28, so it lands in the else branch.
     */
    constructor(activity: SegMakeActivity) : this(29, activity)
    /**
     * Kind must be 0 to 28 for the callback to be called; any other kind routes it to the
     * SegMakeActivity cast.
     */
    constructor(callback: Function1<*, *>, kind: Int) : this(kind, callback)
}
