/*
 * Fetches image beans from the view model's CutoutService, turning failures into ApiException2 in
 * the same way as ImageTagViewModel.fetchTagImages. It then sets each bean's tag from its tagId
 * and keeps only beans whose colorValue equals "#FFFFFF" exactly, so a value such as "#ffffff" or
 * a null drops the bean.
 */
package app.home2

import event.LoginConflictEvent
import app.util2.AppUtils
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.ResponseBean
import com.pelvivel.app.cylador.data.bean.TagBean
import viewmodel.ApiException2
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

class WhiteImagesFetchCoroutine(val repository: ImageTagViewModel) :
    suspend () -> List<ImageBean> {
    override suspend fun invoke(): List<ImageBean> {
        val list = try {
            val result: ResponseBean<List<ImageBean>> = repository.service.fetchCutoutInfo()
            if (result.code == 200) {
                result.result ?: emptyList<ImageBean>()
            } else if (result.code == 1002) {
                // 1002：账号在其它地方登录，通知登录冲突
                AppUtils.postEvent(LoginConflictEvent())
                throw ApiException2(1002, "您的账号在其它地方登陆，请保管好账号密码！")

            } else {
                throw ApiException2(result.code, result.message ?: "数据解析异常,请联系技术人员解决!")
            }
        } catch (error: ApiException2) {
            // Kept above the Exception catch so 1002 and server codes are not rewritten as -6.
            throw ApiException2(error.code, error.message)
        } catch (error: SocketTimeoutException) {
            error.printStackTrace()
            throw ApiException2(-6, "网络连接超时,请稍后重试...")
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            error.printStackTrace()
            throw ApiException2(-6, "网络连接异常！")
        }
        return list.map {
            it.imageUrl?.also { url ->
                it.imageUrl = url
            }
            it.coverImage?.also { cover ->
                it.coverImage = cover
            }
            // Beans are changed in place and returned as is; for example tagId 7 gives
            // TagBean(7L).
            it.tag = TagBean(it.tagId.toLong())
            it
        }.filter { it.colorValue == "#FFFFFF"}
    }
}
