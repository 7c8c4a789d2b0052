package app.member

import android.os.Looper
import viewmodel.EventLiveData

/**
 * Drops the last result so an earlier outcome is not delivered again. Observers see null, which
 * carries no result. Off the main thread the null is posted, so a value posted right after it
 * replaces it.
 */
fun <T> EventLiveData<T>.clear() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        value = null
    } else {
        postValue(null)
    }
}
