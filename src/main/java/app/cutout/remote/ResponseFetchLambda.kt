/*
 * Fetches video detail for one source and function type and returns the result when the code is
 * 200. Other response codes and failures become ApiException2, while cancellation passes through
 * unchanged.
 */
package app.cutout.remote

import app.api.ApiHolder
import app.util2.AppUtils
import com.pelvivel.app.cylador.data.bean.VideoDetail
import event.LoginConflictEvent
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import viewmodel.ApiException2

class ResponseFetchLambda(
    private val sourceId: Long,
    private val functionType: Int
) {

    suspend fun invoke(): Any =
        try {
            val resultBean = ApiHolder.imageApi.getVideoDetail(sourceId, functionType)
            when (resultBean.code) {
                // If the result is null on 200, a new VideoDetail is created by reflection.
                200 -> resultBean.result ?: VideoDetail::class.java.newInstance()
                // 1002: the account has been logged in somewhere else
                1002 -> {
                    // The event is posted before throwing, so listeners learn of the conflict even
                    // if the caller ignores the error.
                    AppUtils.postEvent(LoginConflictEvent())
                    throw ApiException2(1002, "您的账号在其它地方登陆，请保管好账号密码！")
                }

                else -> throw ApiException2(
                    resultBean.code,
                    msg = resultBean.message ?: "数据解析异常,请联系技术人员解决!"
                )
            }
        } catch (e: ApiException2) {
            // This branch comes first so API errors keep their own code and message instead of
            // falling into the generic -6 branch below.
            throw ApiException2(e.code, e.message)
        } catch (e: SocketTimeoutException) {
            e.printStackTrace()
            throw ApiException2(-6, "网络连接超时,请稍后重试...")
        } catch (e: CancellationException) {
            // Cancellation must propagate so the coroutine stops; the generic branch would
            // otherwise report it as a network error.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            throw ApiException2(-6, "网络连接异常！")
        }

}
