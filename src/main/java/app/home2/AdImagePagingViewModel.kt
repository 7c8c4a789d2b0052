/*
 * Exposes a Paging 3 flow of AdImageBean pages for one category and type. The Pager calls
 * AdImageSourceFactory whenever it needs a fresh source. Each ImagePagingSource that the factory
 * builds shares this view model's single lazily created VideoCutoutApi and receives
 * IgnoreIntLambda as its Int callback.
 */
package app.home2

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.cutout.remote.VideoCutoutApi
import app.cylador.paging.ImagePagingSource
import com.pelvivel.app.cylador.data.bean.AdImageBean
import kotlinx.coroutines.flow.Flow
import viewmodel.BaseViewModel

class AdImagePagingViewModel: BaseViewModel() {

    private val repository: VideoCutoutApi by lazy { VideoCutoutApi() }
    val resultLiveData: LiveData<Result<Unit?>> = MutableLiveData<Result<Unit?>>(Result.success(null))

    fun createPagingFlow(
        type: Int,
        categoryId: Long,
        pageSize: Int,
        getLifecycle: () -> Fragment,
    ): Flow<PagingData<AdImageBean>> {
        val config = PagingConfig(
            pageSize = pageSize,
            initialLoadSize = pageSize * 1,
        )
        val pagingSourceFactory = AdImageSourceFactory(categoryId, type, this)
        return Pager(
            config = config,
            pagingSourceFactory = pagingSourceFactory
        ).flow
    }

    class AdImageSourceFactory(
        private val categoryId: Long,
        private val type: Int,
        private val viewModel: AdImagePagingViewModel,
    ) : () -> ImagePagingSource {
        override fun invoke(): ImagePagingSource = ImagePagingSource(
            categoryId,
            type,
            viewModel.repository,
            IgnoreIntLambda
        )
    }
}
