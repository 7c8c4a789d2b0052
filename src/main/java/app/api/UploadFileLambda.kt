/*
 * Uploads a local file in two steps and returns the URL where it can be viewed. First it asks
 * imageApi for upload info, turning response codes and network errors into ApiException2. Then it
 * PUTs the raw file bytes to the returned URL, sending the returned headers.
 */
package app.api

import app.util2.AppUtils
import com.pelvivel.app.cylador.data.bean.GetUploadInfo
import event.LoginConflictEvent
import java.io.File
import java.net.SocketTimeoutException
import java.net.URLConnection
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import viewmodel.ApiException2

suspend fun uploadFile(file: File): String {
    // A name with no known extension yields "", and toMediaTypeOrNull then gives null, so the body
    // is sent without a content type.
    val mContentType = URLConnection.getFileNameMap().getContentTypeFor(file.name) ?: ""
    val objectName = file.name
    val mGetUploadInfo = try {
        val data = ApiHolder.imageApi.getUploadInfo(mContentType, objectName)
        when (data.code) {
            // If the result is null, an empty instance is built by reflection. This needs a no-arg
            // constructor.
            200 -> data.result ?: GetUploadInfo::class.java.newInstance()
            1002 -> {
                AppUtils.postEvent(LoginConflictEvent())
                throw ApiException2(1002, "您的账号在其它地方登陆，请保管好账号密码！")
            }
            else -> throw ApiException2(data.code, data.message ?: "数据解析异常,请联系技术人员解决!")
        }
    } catch (e: ApiException2) {
        // This catch comes first so that the general Exception branch does not turn a coded error
        // into -6.
        throw ApiException2(e.code, e.message)
    } catch (e: SocketTimeoutException) {
        e.printStackTrace()
        throw ApiException2(-6, "网络连接超时,请稍后重试...")
    } catch (e: CancellationException) {
        // Cancellation is rethrown unchanged so that coroutine cancellation still works.
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        throw ApiException2(-6, "网络连接异常！")
    }

    val header = mGetUploadInfo.header.associate { it.key to it.value }
    val url = mGetUploadInfo.url
    val body = file.readBytes().toRequestBody(mContentType.toMediaTypeOrNull())
    // Failures in this call are not caught here and reach the caller unchanged.
    ApiHolder.imageApi.putObject(url, header, body)
    return mGetUploadInfo.playUrl
}
