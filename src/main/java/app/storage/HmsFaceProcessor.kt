/*
 * Runs face detection and background removal on the device through the shared HMS ML Kit analyzers
 * in MlAnalyzers, and turns their callback tasks into suspending calls. Each operation decodes the
 * image file into a bitmap, wraps it in an MLFrame and suspends until the task's success or
 * failure listener resumes the coroutine. Cancelling the coroutine stops the analyzer. A
 * segmentation result is written out as a PNG in the app's image segment directory, and that file
 * is returned.
 */
package app.storage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.exception.NoFaceException
import app.ml.MlAnalyzers
import app.segment2.Face
import app.segment2.TellaZaRepository
import app.util2.savePngToDir
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.exception.HmsEmptyFaceDetectException
import com.pelvivel.app.cylador.data.bean.exception.HmsFaceDetectException
import com.huawei.hms.mlsdk.common.MLFrame
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 *
 * 华为云本地实现
 * */
class HmsFaceProcessor : TellaZaRepository {

    override suspend fun processVideo(file: File, templateId: String): String {
        throw Exception()
    }

    /**
     * Suspends until the detector reports back. Faces are sorted widest first
     * (FaceRepository.FaceListFetcher.WidthComparator). An empty
     * result is logged to Bugly and fails with NoFaceException.
     */
    override suspend fun detectFaces(file: File): List<Face> {
        return suspendCancellableCoroutine { cont ->
            val frame = MLFrame.fromBitmap(BitmapFactory.decodeFile(file.path))
            MlAnalyzers.faceDetector.asyncAnalyseFrame(frame)
                .addOnSuccessListener { mlFaces ->
                    if (mlFaces.isEmpty()) {
                        CrashReport.postCatchedException(HmsEmptyFaceDetectException())
                        cont.resumeWithException(NoFaceException())
                    } else {
                        // Only each detected face's bounding box is kept; the first two Face
                        // fields stay null.
                        val res = mlFaces
                            .map { Face(null, null, boundingBox = it.border) }
                            .sortedWith(FaceRepository.FaceListFetcher.WidthComparator())
                        // The isActive check stops a callback that arrives after cancellation from
                        // resuming a continuation that has already finished.
                        if (cont.isActive) {
                            cont.resume(res)
                        }
                    }
                }.addOnFailureListener {
                    CrashReport.postCatchedException(HmsFaceDetectException(it))
                    if (cont.isActive) {
                        cont.resumeWithException(it)
                    }
                }
            // Cancellation calls stop on the shared detector, and any exception from stop is
            // swallowed so that cancellation cannot throw.
            cont.invokeOnCancellation {
                try {
                    MlAnalyzers.faceDetector.stop()
                } catch (e: Exception) {
                }
            }
        }
    }

    override suspend fun cropFace(file: File): File {
        TODO("Not yet implemented")
    }

    override suspend fun removeBackground(file: File): File {
        // The suspending block yields a Bitmap, and savePngToDir then stores it, so the caller
        // gets a File rather than a bitmap.
        return suspendCancellableCoroutine<Bitmap> { cont ->
            val frame = MLFrame.fromBitmap(BitmapFactory.decodeFile(file.path))
            val task = MlAnalyzers.segmenter.asyncAnalyseFrame(frame)
            task.addOnSuccessListener {
                if (cont.isActive && task.isSuccessful) {
                    // The foreground bitmap is read before the mask check, but it is only returned
                    // if the mask passes.
                    val bitmap = task.result.foreground!!
                    // 掩码全部为背景时视为抠图失败
                    val masks = task.result.masks
                    // Each mask byte whose value is 0 counts as background. A 4-byte mask of all
                    // zeros gives count 4, equal to size 4, so it is rejected. A single nonzero
                    // byte lets the result through. An empty mask also gives 0 == 0 and is
                    // rejected.
                    val backIndex = 0.toByte()
                    var count = 0
                    for (mask in masks) {
                        if (mask == backIndex) {
                            count++
                        }
                    }
                    if (count == masks.size) {
                        if (cont.isActive) {
                            cont.resumeWithException(Exception())
                        }
                        return@addOnSuccessListener
                    }
                    cont.resume(bitmap)
                }
            }
            // Segmentation failures pass the task's own exception to the caller unchanged, with no
            // crash report.
            task.addOnFailureListener {
                if (cont.isActive) {
                    cont.resumeWithException(it)
                }
            }
            // As with detection, cancellation stops the shared segmenter and ignores errors from
            // stop.
            cont.invokeOnCancellation {
                try {
                    MlAnalyzers.segmenter.stop()
                } catch (e: Exception) {
                }
            }
        }.savePngToDir(CylaDorApp.instance.getImageSegmentDir())
    }

    override suspend fun queryTask(taskId: String, resultKey: String): String {
        throw Exception()
    }
}
