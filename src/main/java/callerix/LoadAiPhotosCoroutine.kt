/*
 * Fetches one list of CalleRixBean items and turns every outcome into either a list or an
 * ApiException2 carrying a code and message.
 */
package callerix

import app.cutout.remote.fetchVideoPage
import app.util2.AppUtils
import com.pelvivel.app.cylador.data.bean.CalleRixBean
import com.pelvivel.app.cylador.data.bean.ResponseBean
import event.LoginConflictEvent
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import viewmodel.ApiException2

class LoadAiPhotosCoroutine(
    private val viewModel: CalleRixViewModel
) {
    suspend fun invoke(): List<CalleRixBean> {
        try {
            val state = viewModel.state.value
            val response: ResponseBean<List<CalleRixBean>> = fetchVideoPage(1, 100)

            // 200 yields the result, or an empty list if it is null; 1002 posts LoginConflictEvent
            // and then throws; any other code throws with the server message or a fixed fallback.
            return when (response.code) {
                200 -> response.result ?: emptyList()
                1002 -> {
                    // 登录冲突
                    AppUtils.postEvent(LoginConflictEvent())
                    throw ApiException2(1002, "您的账号在其它地方登陆，请保管好账号密码！")
                }
                else -> throw ApiException2(
                    response.code,
                    response.message ?: "数据解析异常,请联系技术人员解决!"
                )
            }
        } catch (e: ApiException2) {
            // Caught first, so the errors thrown above keep their code rather than becoming -6.
            throw ApiException2(e.code, e.message)
        } catch (e: SocketTimeoutException) {
            e.printStackTrace()
            throw ApiException2(-6, "网络连接超时,请稍后重试...")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            throw ApiException2(-6, "网络连接异常！")
        }
    }
}
