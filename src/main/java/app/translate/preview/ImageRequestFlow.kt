/*
 * Fetches the image path for one video and function type through the repository's fetcher and
 * emits exactly one Result to the given collector. A response code other than 200 and any
 * transport error are turned into an ApiException, so the collector gets a failed Result instead
 * of a thrown exception.
 */
package app.translate.preview

import com.pelvivel.app.cylador.data.bean.ImageBean
import event.LoginConflictEvent
import kotlinx.coroutines.flow.FlowCollector
import app.util2.AppUtils
import viewmodel.ApiException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

internal class ImageRequestFlow(
    private val repository: VideoRepository,
    private val videoId: Long,
    private val functionType: Int
) {

    suspend operator fun invoke(collector: FlowCollector<Result<ImageBean>>) {
        // Any exception raised while fetching is emitted as a failed result.
        val result = try {
            val imageBean = try {
                val response = repository.fetcher.requestImagePath(videoId, functionType)
                when {
                    response.code == 200 -> {
                        // A missing result becomes an empty ImageBean made by reflection, which
                        // needs a no-argument constructor.
                        response.result ?: ImageBean::class.java.newInstance()
                    }

                    response.code == 1002 -> {
                        // The event is posted before throwing, so listeners react even though the
                        // caller only sees a failure.
                        AppUtils.postEvent(LoginConflictEvent())
                        throw ApiException(1002, "您的账号在其它地方登陆，请保管好账号密码！")
                    }

                    else -> {
                        val message = response.message ?: "数据解析异常,请联系技术人员解决!"
                        throw ApiException(response.code, message)
                    }
                }
            } catch (e: ApiException) {
                throw ApiException(e.code, e.msg)
            } catch (e: SocketTimeoutException) {
                e.printStackTrace()
                throw ApiException(-6, "网络连接超时,请稍后重试...")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                throw ApiException(-6, "网络连接异常！")
            }
            Result.success(imageBean)
        } catch (e: Exception) {
            Result.failure(e)
        }
        collector.emit(result)
    }
}
