/*
 * Loads the tag list for one filter value from the view model's repository and turns the response
 * into either a list or an ApiException2. Code 200 returns the result, or an empty list when the
 * result is null. Code 1002 posts a LoginConflictEvent before throwing.
 */
package app.home2

import event.LoginConflictEvent
import app.util2.AppUtils
import com.pelvivel.app.cylador.data.bean.TagBean
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import viewmodel.ApiException2

class TagListLoader(private val viewModel: TagViewModel, private val tagFilter: Int) {

    /**
     * Every failure other than cancellation reaches callers as ApiException2. API error codes are
     * kept, and timeouts and any other exception become code -6.
     */
    suspend fun load(): List<TagBean> {
        val tags = try {
            val response = viewModel.repository.getTags(tagFilter)
            when (response.code) {
                200 -> response.result ?: emptyList<TagBean>()
                1002 -> {
                    AppUtils.postEvent(LoginConflictEvent())
                    throw ApiException2(1002, "您的账号在其它地方登陆，请保管好账号密码！")
                }
                else -> throw ApiException2(
                    code = response.code,
                    msg = response.message ?: "数据解析异常,请联系技术人员解决!"
                )
            }
        } catch (e: ApiException2) {
            // The try block's own ApiException2 (code 1002 and other non-200 codes) is caught here
            // first, so it keeps its code instead of falling into the -6 branch below.
            throw ApiException2(e.code, e.message)
        } catch (e: SocketTimeoutException) {
            e.printStackTrace()
            throw ApiException2(
                code = -6,
                msg = "网络连接超时,请稍后重试..."
            )
        } catch (e: CancellationException) {
            // Rethrown unchanged, and placed ahead of the Exception branch, so a cancelled
            // coroutine is not reported as a network error.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            throw ApiException2(
                code = -6,
                msg = "网络连接异常！"
            )
        }
        return tags.map { it }
    }
}
