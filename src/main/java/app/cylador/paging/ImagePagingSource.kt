/*
 * Loads numbered pages of category items for a Paging list and wraps each one in an AdImageBean.
 * load asks fetchCollection for one page, and fetchCollection picks one of two endpoints by type.
 * unwrap then checks the response code, and failures are mapped to ApiException, which load turns
 * into LoadResult.Error. Pages start at 1.
 */
package app.cylador.paging

import ads.config.AdConfigs
import androidx.paging.PagingSource
import androidx.paging.PagingState
import viewmodel.ApiException
import com.pelvivel.app.cylador.data.bean.AdImageBean
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.ResponseBean
import com.pelvivel.app.cylador.data.bean.TagBean
import event.LoginConflictEvent
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.cancellation.CancellationException
import app.prefs.AppPrefs
import app.cutout.remote.fetchVideoCutout
import app.cutout.remote.VideoCutoutApi
import app.click.Analytics
import app.click.AnalyticsUtils
import app.util2.AppUtils

class ImagePagingSource(
    private val categoryId: Long,
    private val type: Int,
    private val repository: VideoCutoutApi,
    private val onLoadAdListener: (Int) -> Unit
) : PagingSource<Int, AdImageBean>() {

    private val adConfig = AdConfigs.getMainFeedAd()
    private val adCount = AtomicInteger(0)

    /**
     * With no refresh key, every refresh falls back to the default in load and starts again from
     * page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, AdImageBean>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AdImageBean> {
        val page = params.key ?: 1
        val loadSize = params.loadSize

        return try {
            val images = fetchCollection(page, loadSize)
            // Each template keeps the tag it is filed under, which its preview pages and files it by.
            images.forEach { it.tag = TagBean(it.tagId.toLong()) }

            val items = if (images.isNotEmpty()) {
                images.map { AdImageBean(it) }
            } else {
                emptyList()
            }

            val prevKey = if (page > 1) page - 1 else null
            // An empty page ends paging because a null nextKey stops appends; for example, page 3
            // with items gives prevKey 2 and nextKey 4.
            val nextKey = if (items.isNotEmpty()) page + 1 else null

            LoadResult.Page(items, prevKey, nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    private suspend fun fetchCollection(page: Int, loadSize: Int): List<ImageBean> {
        val errMsg = "数据解析异常,请联系技术人员解决!"
        return try {
            // Only type -1 uses the video cutout endpoint and the filter below; any other value is
            // passed to fetchImages as is.
            if (type != -1) {
                unwrap(repository.fetchImages(categoryId, type, page, loadSize), errMsg)
            } else {
                unwrap(fetchVideoCutout(categoryId, page, loadSize), errMsg)
                    .filter { ibean ->
                        // A debug override (anything but -1) decides directly; otherwise the SDK config does
                        val showAd = if (AppPrefs.debugPaidUser != -1) {
                            AppPrefs.debugPaidUser == 0
                        } else {
                            // Any exception from the analytics check or flag call is swallowed so
                            // it cannot fail the page, and the result still comes from
                            // getSdkConfig.
                            try {
                                if (AnalyticsUtils.isEventAllowed(
                                        Analytics.context,
                                        Analytics.config?.sp
                                    )
                                ) {
                                    Analytics.setFlag("hx_is_ibu", null, false)
                                }
                            } catch (e: Exception) {
                            }
                            Analytics.getSdkConfig()?.enable == 1
                        }
                        // Items with functionType 2 or 3 are kept only when showAd is true, while
                        // all others are always kept; for example, debugPaidUser 1 makes showAd
                        // false and drops them.
                        showAd || (ibean.functionType != 2 && ibean.functionType != 3)
                    }
            }
        } catch (e: ApiException) {
            throw ApiException(e.code, e.message)
        } catch (e: SocketTimeoutException) {
            e.printStackTrace()
            throw ApiException(-6, "网络连接超时,请稍后重试...")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            throw ApiException(-6, "网络连接异常！")
        }
    }

    private fun unwrap(bean: ResponseBean<List<ImageBean>>, errMsg: String): List<ImageBean> {
        when (bean.code) {
            // A 200 with a null result yields an empty list, which load treats as the end of the
            // list.
            200 -> return bean.result ?: ArrayList()
            1002 -> {
                // The login conflict event is posted before throwing, so listeners hear of it as
                // well as the page error.
                AppUtils.postEvent(LoginConflictEvent())
                throw ApiException(1002, "您的账号在其它地方登陆，请保管好账号密码！")
            }

            else -> throw ApiException(bean.code, bean.message ?: errMsg)
        }
    }
}
