package app.media.deal

import androidx.lifecycle.MutableLiveData
import app.sticker.TextSticker2
import viewmodel.BaseViewModel

class MediaEditViewModel : BaseViewModel() {

    /**
     * Synchronized lazy init means concurrent first access still creates one instance, which every
     * observer and setter shares.
     */
    private val resultData: MutableLiveData<TextSticker2> by lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = ResultLiveDataFactory
    )
    private val timestampData: MutableLiveData<Long> by lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = TimestampLiveDataFactory
    )

    fun getResult(): MutableLiveData<TextSticker2> {
        return resultData
    }

    fun setResult(value: TextSticker2) {
        // LiveData.setValue must run on the main thread.
        getResult().value = value
    }

    fun markTimestamp() {
        // Observers are notified on every call, even if the value repeats.
        timestampData.value = System.currentTimeMillis()
    }

    private companion object {
        val ResultLiveDataFactory = { MutableLiveData<TextSticker2>() }
        val TimestampLiveDataFactory = { MutableLiveData<Long>() }
    }
}
