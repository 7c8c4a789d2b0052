/*
 * Works with an OSS client on one bucket: it deletes an object named by its URL, or uploads a file
 * under a content-derived key and returns a GET URL signed for five minutes. OSS calls run on
 * Dispatchers.IO. Upload failures other than cancellation are reported to CrashReport and then
 * rethrown.
 */
package app.storage

import android.net.Uri
import retrofit2.HttpException as HttpFailure
import app.util2.uploadObject
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.common.HttpMethod
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.DeleteObjectResult
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.pelvivel.app.cylador.data.bean.exception.HttpExtException
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okio.Buffer
import okio.source

object CloudStorage {

    /**
     * 删除OSS文件
     */
    @JvmStatic
    suspend fun deleteObject(oss: OSS, url: String) {
        try {
            // A string that okhttp cannot parse as an HTTP URL ends the call without sending any
            // request.
            val httpUrl = url.toHttpUrlOrNull() ?: return
            var path =Uri.decode(httpUrl.encodedPath).removePrefix("/")
            val deleteRequest = DeleteObjectRequest("bucket-cylador", path)
            val result: DeleteObjectResult = withContext(Dispatchers.IO) { oss.deleteObject(deleteRequest) }
        } catch (e: Exception) {
            e.message
        }
    }


    /**
     * 上传OSS文件，并返回签名url
     * @param oss 存储实例
     * @param file 要上传的文件
     * @param orgId 文件名前缀
     * @return 签名的文件url
     */
    @JvmStatic
    suspend fun uploadFileAndSign(oss: OSS, file: File, orgId: String): String {
        return withContext(Dispatchers.IO) {
            val buffer = Buffer()
            // The whole file is buffered in memory to compute its MD5, so files with equal
            // contents and the same orgId map to the same key.
            file.source().use { buffer.writeAll(it) }
            //获取MD5码
            val md5 = buffer.md5().hex()
            val fileName = file.name
            var ext=""
            if(fileName.contains(".")){
                // Only the text after the last dot is kept: "photo.v2.jpg" gives ".jpg", and a
                // name without a dot gets no extension.
                ext = "." + fileName.split(".").last()
            }
            try {
                val request = PutObjectRequest("bucket-cylador", orgId+md5 +ext, file.path)
                uploadObject(oss, request)
            }catch (e: Exception){
                if(e !is CancellationException){
                    // A retrofit HttpException is wrapped in HttpExtException before it is
                    // reported; the original exception is still the one rethrown.
                    if(e is HttpFailure)
                       CrashReport.postCatchedException(HttpExtException(e ))
                    else
                      CrashReport.postCatchedException(e )

                }
                throw e
            }

            // The key must be built exactly as in the upload so that the signed URL points at the
            // stored object.
            val presignedUrlRequest = GeneratePresignedUrlRequest("bucket-cylador", orgId + md5 + ext).apply {
                // 5 * 60 = 300 seconds.
                expiration = 5 * 60L // 5分钟有效期
                method = HttpMethod.GET
            }
            val signedUrl = oss.presignConstrainedObjectURL(presignedUrlRequest)
            return@withContext signedUrl
        }
    }
}
