/*
 * Loads image tag lists from CutoutService and publishes them to tagsResult through
 * launchTryBlock. Every failure leaves as an ApiException2: code 1002 also posts a
 * LoginConflictEvent, socket timeouts and any other exception become code -6, and cancellation
 * passes through untouched so coroutine cancellation keeps working.
 */
package app.home2

import androidx.lifecycle.MutableLiveData
import app.cutout.remote.CutoutService
import event.LoginConflictEvent
import app.util2.AppUtils
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.ImageTagBean
import com.pelvivel.app.cylador.data.bean.ResponseBean
import viewmodel.ApiException2
import viewmodel.BaseViewModel
import viewmodel.EventLiveData
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

class ImageTagViewModel : BaseViewModel() {

    /**
     * Created on first use and then shared, including by WhiteImagesFetchCoroutine.
     */
    val service: CutoutService by lazy(::CutoutService)

    val toastLiveData: MutableLiveData<Any> by lazy { MutableLiveData() }
    val loadingLiveData: MutableLiveData<Any> by lazy { MutableLiveData() }

    val bannerResult: EventLiveData<List<ImageBean>> by lazy { EventLiveData() }
    val imageResult: EventLiveData<Any> by lazy { EventLiveData() }
    val tagsResult: EventLiveData<List<ImageTagBean>> by lazy { EventLiveData() }

    fun fetchTagImages(id: Int) {
        launchTryBlock(tagsResult) {
            val list = try {
                val result: ResponseBean<List<ImageTagBean>> = service.fetchCutoutList(id)
                if (result.code == 200) {
                    // A successful response with a null result yields an empty list.
                    result.result ?: emptyList<ImageTagBean>()

                } else if (result.code == 1002) {
                    // 1002：账号在其它地方登录，通知登录冲突
                    AppUtils.postEvent(LoginConflictEvent())
                    throw ApiException2(1002, "您的账号在其它地方登陆，请保管好账号密码！")

                } else {
                    throw ApiException2(result.code, result.message ?: "数据解析异常,请联系技术人员解决!")
                }
            } catch (error: ApiException2) {
                // This catch must stay above the Exception catch; otherwise the 1002 and
                // server-code exceptions thrown in the try would be rewrapped as code -6.
                throw ApiException2(error.code, error.message)
            } catch (error: SocketTimeoutException) {
                error.printStackTrace()
                throw ApiException2(-6, "网络连接超时,请稍后重试...")
            } catch (error: CancellationException) {
                // Rethrown ahead of the Exception catch so cancellation is not reported as a
                // network error.
                throw error
            } catch (error: Exception) {
                error.printStackTrace()
                throw ApiException2(-6, "网络连接异常！")
            }
            // map returns a new list holding the same ImageTagBean objects.
            return@launchTryBlock list.map { it }
        }
    }

}
