package app.idphoto

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the ID photo selection screen and its size/type pages: a page posts the action for the
 * chosen ID size, and the screen runs it (IdSelectCallback).
 */
class IdPhotoViewModel : ViewModel() {
    val pendingTask = MutableLiveData<Runnable>()

    val liveData: LiveData<Runnable>
        get() = pendingTask
}
