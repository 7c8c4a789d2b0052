/*
 * Hands video face fusion to a remote service. The input file is uploaded, a task is submitted
 * with the template id, and the task result is polled every two seconds until it reports
 * completion or failure. All of this runs on the IO dispatcher, and the result is the output video
 * URL. Any other failure ends as a VideoTaskException, while cancellation is rethrown unchanged.
 */
package app.storage

import app.api.ApiHolder
import app.api.uploadFile
import app.exception.VideoTaskException
import app.segment2.Face
import app.segment2.TellaZaRepository
import com.pelvivel.app.cylador.data.bean.ThirdResponseBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File

/**
 *
 * 远程合成视频
 * */
class RemoteFaceProcessor : TellaZaRepository {

    val tag = RemoteFaceProcessor::class.java.simpleName

    override suspend fun processVideo(file: File, templateId: String): String {
        return withContext(Dispatchers.IO) {
            try {
                val url = uploadFile(file)
                var submitRes: ThirdResponseBean<Map<String, Any>>
                // The base URL can be overridden through the cylador.styleartBaseUrl system
                // property. The same base is used to build both polling URLs below.
                submitRes = ApiHolder.imageApi.getDynamicUrl(
                    System.getProperty("cylador.styleartBaseUrl", "https://app.service.example/v3/styleart/") + "task/tencentVideo/submitTask",
                    url, templateId
                )
                if (submitRes.code != 200) {
                    throw VideoTaskException()
                }
                // A missing or non-string jobId throws here and is turned into a
                // VideoTaskException by the catch below.
                val taskId = submitRes.result["jobId"] as String
                var jobStatus = ""
                if(jobStatus == "处理完成"){
                    throw VideoTaskException()
                }
                var result: ThirdResponseBean<Map<String, Any>> = ApiHolder.imageApi.getJobResult(
                    System.getProperty("cylador.styleartBaseUrl", "https://app.service.example/v3/styleart/") + "task/tencentVideo/getResult",
                    taskId
                )
                // Polling has no attempt limit. It ends only on the completed or failed status, on
                // an exception, or on cancellation, which delay honours. A non-200 poll response
                // is not fatal and is retried after the pause.
                while (true) {
                    if (result.code == 200) {
                        jobStatus = result.result["jobStatus"] as String
                        if (jobStatus == "处理完成") {
                            val videoRes =
                                result.result["videoFaceFusionOutput"] as Map<String, String>
                            // The URL comes from the nested videoFaceFusionOutput map. A missing
                            // entry makes !! throw, which the catch below turns into a
                            // VideoTaskException.
                            return@withContext videoRes["videoUrl"]!!
                        } else if (jobStatus == "处理失败") {
                            throw VideoTaskException()
                        }
                    }
                    delay(2000)
                    if (jobStatus == "处理完成") {
                        throw VideoTaskException()
                    }
                    result =
                        ApiHolder.imageApi.getJobResult(
                            System.getProperty("cylador.styleartBaseUrl", "https://app.service.example/v3/styleart/") + "task/tencentVideo/getResult",
                            taskId
                        )
                }
            } catch (e: CancellationException) {
                // Rethrowing keeps the generic catch from swallowing cancellation and reporting it
                // as a task failure.
                throw e
            } catch (e: Exception) {
                // 任何异常都按任务失败处理
            }
            // This is reached after any caught exception, including a VideoTaskException thrown
            // inside the loop, so callers see a single failure type.
            throw VideoTaskException()
        }
    }

    override suspend fun detectFaces(file: File): List<Face> {
        return emptyList()
    }

    override suspend fun cropFace(file: File): File {
        TODO("Not yet implemented")
    }

    override suspend fun removeBackground(file: File): File {
        throw Exception("empty override")
    }

    override suspend fun queryTask(taskId: String, resultKey: String): String {
        throw Exception("empty override")
    }
}
