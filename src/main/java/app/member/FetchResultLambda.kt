/*
 * Loads member details paired with SKUs. It uses a cached response that reports success, or else
 * fetches from the repository and caches the fresh result. The response code decides the outcome,
 * and every non-cancellation failure surfaces as an ApiException2.
 */
package app.member

import app.evvirix.CachedFaceFetch
import app.evvirix.ResultCache
import app.cutout.remote.loadMemberDetails
import billing.Sku
import com.pelvivel.app.cylador.data.bean.MemberDetailBean
import app.util2.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import event.LoginConflictEvent
import viewmodel.ApiException2

class FetchResultLambda (
    private val viewModel: MemberViewModel
) : suspend (CoroutineScope) -> List<Pair<MemberDetailBean, Sku>> {
    override suspend fun invoke(scope: CoroutineScope): List<Pair<MemberDetailBean, Sku>> {
        return try {
            // Step 1: 从缓存读取数据
            val cached = withContext(Dispatchers.IO) {
                CachedFaceFetch().invoke()
            }
            // A null cache, or one whose success flag is false, falls through to a repository
            // fetch.
            val response = if (cached != null && cached.success) {
                cached
            } else {
                // Step 2: 缓存无效时，通过仓库重新拉取数据
                val fetchedResult = loadMemberDetails(viewModel.repository.value)
                // Step 3: 更新缓存
                ResultCache.cacheResult(fetchedResult)
                fetchedResult
            }

            // Step 4: 按返回码处理结果
            when (response.code) {
                // Code 200 yields the result list, or an empty list when the result is null.
                200 -> response.result ?: emptyList()
                // Code 1002 posts a LoginConflictEvent before throwing, so listeners react even
                // though the caller gets an error.
                1002 -> {
                    AppUtils.postEvent((LoginConflictEvent()))
                    throw ApiException2(
                        code = 1002,
                        msg = "您的账号在其它地方登陆，请保管好账号密码！",
                    )
                }
                else -> throw ApiException2(
                    code = response.code,
                    msg = response.message ?: "数据解析异常,请联系技术人员解决!"
                )
            }

        } catch (e: ApiException2) {
            // This also catches the ApiException2 thrown by the when block above, and rethrows it
            // with the same code and message.
            throw ApiException2(code = e.code, msg = e.message)
        } catch (e: SocketTimeoutException) {
            e.printStackTrace()
            throw ApiException2(code = -6, msg = "网络连接超时,请稍后重试...")
        } catch (e: CancellationException) {
            // Rethrown untouched so that coroutine cancellation is not turned into a network error
            // by the generic catch below.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            throw ApiException2(code = -6, msg = "网络连接异常！")
        }
    }

}
