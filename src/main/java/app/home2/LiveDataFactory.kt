/*
 * Supplies a new, empty MutableLiveData on each call, for use as a lazy initializer.
 */
package app.home2

import androidx.lifecycle.MutableLiveData

object LiveDataFactory : () -> MutableLiveData<Any?> {
    override fun invoke(): MutableLiveData<Any?> = MutableLiveData()
}
