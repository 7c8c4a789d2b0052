/*
 * Exposes a (current, total) pair as LiveData. publishProgress replaces the pair with setValue, so
 * it must be called on the main thread.
 */
package app.imagepick

import androidx.lifecycle.MutableLiveData
import viewmodel.BaseViewModel

class ProgressViewModel : BaseViewModel() {
    val progressLiveData: MutableLiveData<Pair<Int, Int>> by lazy { MutableLiveData<Pair<Int, Int>>() }

    fun publishProgress(current: Int, total: Int) {
        progressLiveData.value = Pair(current, total)
    }
}
