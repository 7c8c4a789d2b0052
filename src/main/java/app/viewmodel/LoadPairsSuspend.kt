/*
 * Loads every saved worker and the make list in reverse order, then publishes both together as one
 * pair to the view model's result holder.
 */
package app.viewmodel

import app.sticker.task.MakeListLoader
import com.pelvivel.app.cylador.data.db.DB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadPairsSuspend(private val viewModel: MakeViewModel) {
    suspend operator fun invoke() {
        viewModel.repository.value.run {
            val firstResult = DB.getInstance().workerDao().getAll()
            val list = withContext(Dispatchers.IO) {
                MakeListLoader.buildMakes().reversed()
            }
            // Assigning the pair in one step means observers see both lists together.
            viewModel.getResultHolder().value = firstResult to list
        }
    }
}
