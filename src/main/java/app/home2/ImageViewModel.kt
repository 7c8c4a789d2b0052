/*
 * A view model that exposes image-collection operations backed by a lazily built repository.
 * Deletes and saves are launched in viewModelScope and the caller does not wait for them.
 * loadCollects hands its LiveData scope to ImageLiveDataCoroutine for loading.
 */
package app.home2

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.collection.CollectionImage
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

class ImageViewModel : BaseViewModel() {
    /**
     * Built through RepositoryFactory on first access, then reused for this view model's lifetime.
     */
    internal val repository by lazy(RepositoryFactory)
    val resultLiveData by lazy(LiveDataFactory)

    fun deleteImage(image: CollectionImage) {
        viewModelScope.launch {
            repository.deleteImage(image)
        }
    }

    fun saveImage(image: CollectionImage) {
        viewModelScope.launch {
            repository.saveImage(image)
        }
    }

    /**
     * A new LiveData is returned on each call, and its block runs once the LiveData has an active
     * observer.
     */
    fun loadCollects(): LiveData<Result<List<CollectionImage>>> = liveData {
        ImageLiveDataCoroutine(this@ImageViewModel).load(this)
    }

    fun isImageSaved(id: String): Boolean {
        var result = false
        viewModelScope.launch {
            result = repository.findImage(id) != null
        }
        return result
    }
}
