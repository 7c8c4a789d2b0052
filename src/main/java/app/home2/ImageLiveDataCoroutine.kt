/*
 * Loads every stored image and emits exactly one Result into the LiveData scope it is given.
 */
package app.home2

import androidx.lifecycle.LiveDataScope
import app.collection.CollectionImage

class ImageLiveDataCoroutine(private val viewModel: ImageViewModel) {
    suspend fun load(scope: LiveDataScope<Result<List<CollectionImage>>>) {
        val images = viewModel.repository.getAllImages()
        // A null list and an empty list both become a failure carrying an exception with no
        // message.
        if (images.isNullOrEmpty()) {
            scope.emit(Result.failure(Exception()))
        } else {
            scope.emit(Result.success(images))
        }
    }
}
