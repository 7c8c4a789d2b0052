/*
 * Uploads a bitmap and its mask as PNG multipart parts and turns the server's reply into a
 * Result<String> on a LiveDataScope. UploadCallLambda is the flow's producer: it encodes both
 * bitmaps, calls CommonService.uploadImage and emits the response. Exceptions raised upstream go
 * to ErrorEmitLambda, which emits a failure straight to the LiveData scope, so ResultCollector
 * only ever sees real responses.
 */
package app.imageupload

import viewmodel.ApiException
import android.graphics.Bitmap
import androidx.lifecycle.LiveDataScope
import app.network2.CommonService
import app.network2.DefaultServiceInfo
import app.network2.getService
import app.network3.BaseModel
import app.network3.ImageTransResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ImageUploadLambda(
    private val uploader: ImageUploadViewModel,
    private val image: Bitmap,
    private val mask: Bitmap,
) {

    suspend operator fun invoke(scope: LiveDataScope<Result<String>>) {
        val uploadCall = UploadCallLambda(uploader, image, mask)
        val onError = ErrorEmitLambda(scope)
        // flowOn moves the producer and the catch onto Dispatchers.IO, so PNG encoding and the
        // network call run there while collection stays in the liveData block's context; catch
        // covers only upstream errors, not those thrown by ResultCollector.
        val uploadFlow: Flow<BaseModel<ImageTransResponse>> = flow { uploadCall(this) }
            .catch { onError(this, it) }
            .flowOn(Dispatchers.IO)
        uploadFlow.collect(ResultCollector(scope))
    }

    private class UploadCallLambda(
        private val uploader: ImageUploadViewModel,
        private val image: Bitmap,
        private val mask: Bitmap,
    ) {

        suspend operator fun invoke(scope: FlowCollector<BaseModel<ImageTransResponse>>) {
            // 多部件上传，主要使用MultipartBody.Part
            val imageBody: RequestBody = uploader.toPngBytes(image, 100).toRequestBody("multipart/form-data".toMediaTypeOrNull())
            //创建 MultipartBody.Part 实例
            val imagePart: MultipartBody.Part = MultipartBody.Part.createFormData("image", "image.png", imageBody)

            // The mask is sent under the form field "mask", beside "image", in the same request.
            val maskBody: RequestBody = uploader.toPngBytes(mask, 100).toRequestBody("multipart/form-data".toMediaTypeOrNull())
            val maskPart: MultipartBody.Part = MultipartBody.Part.createFormData("mask", "mask.png", maskBody)

            val service: CommonService = getService(CommonService::class.java, DefaultServiceInfo::class.java)
            //请求
            val response = service.uploadImage(imagePart, maskPart)

            scope.emit(response)
        }
    }

    private class ErrorEmitLambda(
        private val scope: LiveDataScope<Result<String>>
    ) {

        suspend operator fun invoke(collector: FlowCollector<BaseModel<ImageTransResponse>>, fail: Throwable) {
            fail.printStackTrace()
            // Any upstream exception becomes code -1, so -1 marks a local or transport failure
            // rather than a server code.
            scope.emit(Result.failure(ApiException(-1, "请求服务遇到问题，请稍候重试")))
        }
    }

    private class ResultCollector(
        private val scope: LiveDataScope<Result<String>>
    ) : FlowCollector<BaseModel<ImageTransResponse>> {

        /**
         * Example: code 200 with inner code 200002 gives success(data.data); code 200 with inner
         * code 500 gives failure(ApiException(200, msg)).
         */
        override suspend fun emit(value: BaseModel<ImageTransResponse>) {
            // 200 为请求成功状态码
            // 以及 BaseModel.data 内部的 code == 200002 为业务成功状态

            if (value.code == 200 && value.data?.code == 200002) {
                // 业务成功，返回结果字符串
                scope.emit(Result.success(value.data?.data ?: ""))
            } else {
                // 请求失败或业务码不符，返回错误码和错误信息
                val errorCode = value.code
                // A null data field yields an empty message, not a null.
                val errorMessage = value.data?.msg ?: ""
                scope.emit(Result.failure(ApiException(errorCode, errorMessage)))
            }
        }
    }
}
