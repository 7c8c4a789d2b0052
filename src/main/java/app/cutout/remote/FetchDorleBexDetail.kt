/*
 * Loads the detail of one template for a function type from the image API and turns the response
 * code into a result or an ApiException2. Code 200 gives the result, 1002 also posts a
 * LoginConflictEvent, and any other code carries the server's code and message.
 */
package app.cutout.remote

import app.api.ApiHolder
import event.LoginConflictEvent
import app.util2.AppUtils
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.ResponseBean
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import viewmodel.ApiException2

class FetchDorleBexDetail(private val sourceId: Long, private val functionType: Int) {

    /**
     * Every failure other than cancellation leaves as ApiException2; a 200 with null result yields an empty DorleBexBean.
     */
    suspend operator fun invoke(): Any {
        return try {
            val responseBean = ApiHolder.imageApi.getDorleBexDetail(sourceId, functionType)
            when (responseBean.code) {
                200 -> {
                    responseBean.result ?: DorleBexBean::class.java.newInstance()
                }
                // account is logged in elsewhere
                1002 -> {
                    AppUtils.postEvent(LoginConflictEvent())
                    throw ApiException2(1002, "您的账号在其它地方登陆，请保管好账号密码！")
                }
                else -> {
                    throw ApiException2(responseBean.code, responseBean.message ?: "数据解析异常,请联系技术人员解决!")
                }
            }
        } catch (e: ApiException2) {
            // Caught first so the errors thrown above keep their code instead of falling into the
            // generic Exception branch as -6.
            throw ApiException2(e.code, e.message)
        } catch (e: SocketTimeoutException) {
            e.printStackTrace()
            throw ApiException2(-6, "网络连接超时,请稍后重试...")
        } catch (e: CancellationException) {
            // Rethrown as is so coroutine cancellation still propagates; it must stay above the
            // Exception catch.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            throw ApiException2(-6, "网络连接异常！")
        }
    }

}
