/*
 * Deletes one object through the given OSS client on the calling thread and returns its result;
 * any exception from deleteObject reaches the caller.
 */
package app.util2

import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.DeleteObjectResult

object DeleteObjectTask {
    fun execute(ossClient: OSS, deleteObjectRequest: DeleteObjectRequest): DeleteObjectResult {
        return ossClient.deleteObject(deleteObjectRequest)
    }
}
