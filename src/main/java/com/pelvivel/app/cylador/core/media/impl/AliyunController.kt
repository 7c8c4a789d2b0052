/*
 * Segments images and merges a face into a video by calling a remote image/video API on inputs
 * first placed in OSS object storage. Each operation switches to the IO dispatcher, uploads the
 * local file, and passes its signed URL as a request parameter. The JSON reply is parsed with Gson
 * into a generic result wrapper, and the output is either downloaded to a local file or returned
 * as a URL. Uploaded inputs are deleted from storage once the remote work is done. Face merging is
 * asynchronous: a job is submitted, then polled every two seconds until it leaves the PROCESSING
 * and QUEUING states.
 */
package com.pelvivel.app.cylador.core.media.impl

import app.api.ApiHolder
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.aliyun.AliyunResult
import com.pelvivel.app.cylador.data.bean.aliyun.ImageSegmentRsp
import com.pelvivel.app.cylador.data.bean.aliyun.VideoMergeGetRsp
import com.pelvivel.app.cylador.data.bean.aliyun.VideoResult
import com.pelvivel.app.cylador.data.bean.exception.HttpExtException
import com.google.gson.reflect.TypeToken
import com.tencent.bugly.crashreport.CrashReport
import app.exception.VideoTaskException
import retrofit2.HttpException as HttpFailure
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import oss.OssClientHolder
import app.segment2.Face
import app.segment2.TellaZaRepository
import app.storage.CloudStorage
import app.storage.ObjectExistsCheck
import app.util2.AppUtils
import app.util2.getAppPackageName
import app.util2.uploadObject

/**
 * Holds no per-call state; every method reads the shared client from OssClientHolder, so calls can
 * run concurrently without coordinating with each other.
 */
class AliyunController : TellaZaRepository {

    val TAG = AliyunController::class.java.simpleName

    override suspend fun commonSegment(file: File): File {
        return withContext(Dispatchers.IO) {
            val path = file.path
            val bucket = OssClientHolder.client
            val uploadDir = "${CylaDorApp.instance.getAppPackageName()}/upload-image/"
            // The signed URL is both the API input and the handle that deleteObject later uses to
            // remove the upload.
            val url = CloudStorage.uploadFileAndSign(bucket, file, uploadDir)

            val params = mapOf("ImageURL" to url)
            // The inner finally removes the uploaded image whether the request succeeds or throws;
            // the outer catch only reports the failure and then rethrows it.
            val resString = try {
                // 请求结束后删除已上传的图片
                try {
                    ApiHolder.imageApi.postAction(
                        System.getProperty("cylador.imagesegBaseUrl", "https://imageseg.cn-shanghai.aliyuncs.com/"),
                        "SegmentCommonImage",
                        "2019-12-30",
                        params,
                    )
                } finally {
                    CloudStorage.deleteObject(bucket, url)
                }
            } catch (e: Exception) {
                // Cancellation is not reported because it is normal coroutine shutdown. Rethrowing
                // it keeps the cancellation propagating. Retrofit HTTP errors are wrapped in
                // HttpExtException before they are reported.
                if (e !is CancellationException) {
                    if (e is HttpFailure) {
                        CrashReport.postCatchedException(HttpExtException(e))
                    } else {
                        CrashReport.postCatchedException(e)
                    }
                }
                throw e
            }
            // This parse sits outside the catch above, so a reply without data fails here through
            // the !! with a NullPointerException that is not sent to crash reporting.
            val resultJson = ApiHolder.defaultGson.fromJson<AliyunResult<ImageSegmentRsp>>(
                resString.string(),
                object : TypeToken<AliyunResult<ImageSegmentRsp>>() {}.type,
            ).data!!

            val imgUrl = resultJson.imageURL
            // getExternalFilesDir returns null when external storage is unavailable, and the !!
            // turns that into an exception.
            val dir = CylaDorApp.instance.getExternalFilesDir("image_segment_common")!!.path
            // downloadToCache returns a path string, which is wrapped in the File handed back to
            // the caller.
            val tempPath = AppUtils.downloadToCache(imgUrl, dir)
            File(tempPath)
        }
    }

    /**
     * Follows the same upload, request, delete and download flow as commonSegment, but uses the
     * SegmentBody action and the app's image-segment directory.
     */
    override suspend fun bodySegment(file: File): File {
        return withContext(Dispatchers.IO) {
            val path = file.path
            val bucket = OssClientHolder.client
            val uploadDir = "${CylaDorApp.instance.getAppPackageName()}/upload-image/"
            val url = CloudStorage.uploadFileAndSign(bucket, file, uploadDir)

            val params = mapOf("ImageURL" to url)
            val resString = try {
                // 请求结束后删除已上传的图片
                try {
                    ApiHolder.imageApi.postAction(
                        System.getProperty("cylador.imagesegBaseUrl", "https://imageseg.cn-shanghai.aliyuncs.com/"),
                        "SegmentBody",
                        "2019-12-30",
                        params,
                    )
                } finally {
                    CloudStorage.deleteObject(bucket, url)
                }
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    if (e is HttpFailure) {
                        CrashReport.postCatchedException(HttpExtException(e))
                    } else {
                        CrashReport.postCatchedException(e)
                    }
                }
                throw e
            }

            val resultJson = ApiHolder.defaultGson.fromJson<AliyunResult<ImageSegmentRsp>>(
                resString.string(),
                object : TypeToken<AliyunResult<ImageSegmentRsp>>() {}.type,
            ).data!!

            val imgUrl = resultJson.imageURL
            val dir = CylaDorApp.instance.getImageSegmentDir()
            val tempPath = AppUtils.downloadToCache(imgUrl, dir)
            File(tempPath)
        }
    }

    /**
     * 融合操作
     * @param file 参考人脸图片文件
     * @param url 视频文件URL
     * @return 返回融合以后视频url
     */
    override suspend fun tellaZa(file: File, url: String): String {
        return withContext(Dispatchers.IO) {
            // The material key comes from the last path segment, e.g. a URL ending in a/b/clip.mp4
            // gives "clip.mp4" and the key "upload-material/clip.mp4".
            var filename = url.split("/").last()
            val videoObjKey = "upload-material/${filename}"
            val bucket = OssClientHolder.client

            // oss上没有该素材时先下载再上传
            val exists = ObjectExistsCheck(bucket, videoObjKey).exists()
            // Material is cached in the bucket by file name, so a later merge with the same video
            // skips the download and upload. The temporary local copy is deleted once it has been
            // uploaded.
            if (!exists) {
                val path = AppUtils.downloadToCache(
                    url,
                    File(CylaDorApp.instance.downloadPath, filename).path
                )
                val putObjectRequest = PutObjectRequest("bucket-cylador", videoObjKey, path)
                uploadObject(bucket, putObjectRequest)

                val file = File(path)
                if (file.exists()) file.delete()
            }
            // The video is addressed by a plain base-URL-plus-key string, whereas the reference
            // image below is passed as a signed URL.
            val videoSrcUrl = System.getProperty("cylador.ossPublicBaseUrl", "https://media-bucket.example/") + videoObjKey

            val uploadDir = "${CylaDorApp.instance.getAppPackageName()}/upload-image/"
            // Here `file` is the method parameter (the face image); the `file` declared inside the
            // if block above is out of scope at this point.
            val referenceUrl = CloudStorage.uploadFileAndSign(bucket, file, uploadDir)

            // An OSS image-processing resize query is appended to the reference URL, so the
            // service reads a resized image rather than the raw upload.
            val params = mapOf(
                "VideoURL" to videoSrcUrl,
                "PostURL" to "",
                "ReferenceURL" to referenceUrl + "?x-oss-process=image/resize,l_1200",
            )

            // This catch handles every Throwable, including cancellation. It only removes the
            // reference image and rethrows; unlike the segment methods, nothing is sent to crash
            // reporting.
            val mergeRsp = try {
                ApiHolder.imageApi.postAction(
                    System.getProperty("cylador.videoenhanBaseUrl", "https://videoenhan.cn-shanghai.aliyuncs.com/"),
                    "MergeVideoFace",
                    "2020-03-20",
                    params,
                )
            } catch (e: Throwable) {
                // The reference image is deleted if the merge request fails; otherwise it is
                // kept until polling ends.
                CloudStorage.deleteObject(bucket, referenceUrl)
                throw e
            }

            val mergeRspJson = ApiHolder.defaultGson.fromJson<AliyunResult<*>>(
                mergeRsp.string(),
                object : TypeToken<AliyunResult<*>>() {}.type,
            )
            // The submit reply's requestId serves as the JobId for the GetAsyncJobResult polls.
            val requestId = mergeRspJson.requestId


            // 轮询
            val getParams = mapOf("JobId" to requestId)
            // The first poll waits two seconds, and each later poll waits another two. The loop
            // has no attempt limit, but delay is cancellable, so cancelling the coroutine ends the
            // polling.
            delay(2000)
            var getResultResponseJson =
                ApiHolder.defaultGson.fromJson<AliyunResult<VideoMergeGetRsp>>(
                    ApiHolder.imageApi.postAction(
                        System.getProperty("cylador.videoenhanBaseUrl", "https://videoenhan.cn-shanghai.aliyuncs.com/"),
                        "GetAsyncJobResult",
                        "2020-03-20",
                        getParams,
                    ).string(),
                    object : TypeToken<AliyunResult<VideoMergeGetRsp>>() {}.type,
                )
            var getResultData = getResultResponseJson.data
            // A reply without data gives a null status, which ends the loop and leads to the
            // exception below.
            var status = getResultData?.status

            while (status == "PROCESSING" || status == "QUEUING") {
                delay(2000)
                getResultResponseJson =
                    ApiHolder.defaultGson.fromJson<AliyunResult<VideoMergeGetRsp>>(
                        ApiHolder.imageApi.postAction(
                            System.getProperty("cylador.videoenhanBaseUrl", "https://videoenhan.cn-shanghai.aliyuncs.com/"),
                            "GetAsyncJobResult",
                            "2020-03-20",
                            getParams,
                        ).string(),
                        object : TypeToken<AliyunResult<VideoMergeGetRsp>>() {}.type,
                    )
                getResultData = getResultResponseJson.data
                status = getResultData?.status
            }

            // The reference image is removed once polling has reached a final status, whatever
            // that status is.
            CloudStorage.deleteObject(bucket, referenceUrl)

            // Any final status other than PROCESS_SUCCESS, or a missing data block, is raised as
            // VideoTaskException.
            if (getResultData == null || status != "PROCESS_SUCCESS") {
                throw VideoTaskException()
            }
            // result is itself a JSON string, so it is parsed a second time into VideoResult to
            // read videoUrl.
            val resValue = getResultData.result
            val resResult =
                ApiHolder.defaultGson.fromJson(resValue, VideoResult::class.java)
            resResult.videoUrl
        }
    }

    override suspend fun combine(first: String, second: String): String {
        TODO("Not yet implemented")
    }

    override suspend fun listSegments(file: File): List<Face> {
        return mutableListOf()
    }
}
