package app.translate.preview

import com.pelvivel.app.cylador.data.bean.VideoDetail
import event.LoginConflictEvent
import kotlinx.coroutines.flow.FlowCollector
import app.util2.AppUtils
import viewmodel.ApiException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

internal class VideoListFetcher(
    private val type: Int,
    private val repository: VideoRepository,
    private val videoId: Long,
    private val tagId: Long,
    private val functionType: Int
) {

    suspend operator fun invoke(collector: FlowCollector<Result<List<VideoDetail>>>) {
        // Any exception raised while fetching is emitted as a failed result.
        val result = try {
            val list = try {
                // Ids, type and function type go to the server unchanged.
                val response = repository.fetcher.fetchVideoList(
                    videoId,
                    tagId,
                    type,
                    functionType
                )
                when {
                    response.code == 200 -> {
                        response.result ?: emptyList<VideoDetail>()
                    }

                    response.code == 1002 -> {
                        // The login-conflict event is posted before the failure is raised.
                        AppUtils.postEvent(LoginConflictEvent())
                        throw ApiException(1002, "您的账号在其它地方登陆，请保管好账号密码！")
                    }

                    else -> {
                        val message = response.message ?: "数据解析异常,请联系技术人员解决!"
                        throw ApiException(response.code, message)
                    }
                }
            } catch (e: ApiException) {
                // ApiException is caught first so the generic clause below does not rewrite its
                // code to -6.
                throw ApiException(e.code, e.msg)
            } catch (e: SocketTimeoutException) {
                e.printStackTrace()
                // Timeouts and other errors both map to code -6 and differ only in message.
                throw ApiException(-6, "网络连接超时,请稍后重试...")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                throw ApiException(-6, "网络连接异常！")
            }
            // Entries with a null or empty videoUrl are dropped. type 0 reverses the rest,
            // e.g. [a, b, c] becomes [c, b, a]. Any other value keeps server order.
            val validatedVideos =
                list.filter { !it.videoUrl.isNullOrEmpty() }.run {
                    if (type == 0) reversed() else this
                }
            Result.success(validatedVideos)
        } catch (e: Exception) {
            Result.failure(e)
        }
        collector.emit(result)
    }
}
