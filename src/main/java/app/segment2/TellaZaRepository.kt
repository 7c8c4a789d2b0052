package app.segment2

import java.io.File

/**
 * Face and segmentation back end (Aliyun, HMS, the face-merge server, the video task server).
 * Each back end implements the operations it offers; calling one it does not offer throws
 * UnsupportedOperationException.
 */
interface TellaZaRepository {

    /** Starts a video face swap of file onto the template and returns the task id. */
    suspend fun processVideo(file: File, templateId: String): String = unsupported("processVideo")

    /** Polls a task and returns the value of resultKey once it is done. */
    suspend fun queryTask(taskId: String, resultKey: String): String = unsupported("queryTask")

    /** The faces in file; a back end that lists them under listFaces (Baidu's detect) answers through it. */
    suspend fun detectFaces(file: File): List<Face> = listFaces(file)

    suspend fun listFaces(file: File): List<Face> = unsupported("listFaces")

    suspend fun listSegments(file: File): List<Face> = unsupported("listSegments")

    suspend fun cropFace(file: File): File = unsupported("cropFace")

    suspend fun removeBackground(file: File): File = unsupported("removeBackground")

    suspend fun compressImage(file: File): File = unsupported("compressImage")

    suspend fun commonSegment(file: File): File = unsupported("commonSegment")

    suspend fun bodySegment(file: File): File = unsupported("bodySegment")

    /** Uploads the image and returns its remote url. */
    suspend fun uploadImage(file: File, type: String): String = unsupported("uploadImage")

    /** Merges the face of srcImg into targetImg and returns the result, or null. */
    suspend fun mergeFaces(srcImg: String, targetImg: String): String? = unsupported("mergeFaces")

    suspend fun tellaZa(file: File, url: String): String = unsupported("tellaZa")

    suspend fun combine(first: String, second: String): String = unsupported("combine")

    private fun unsupported(operation: String): Nothing =
        throw UnsupportedOperationException("$operation is not offered by ${javaClass.simpleName}")
}
