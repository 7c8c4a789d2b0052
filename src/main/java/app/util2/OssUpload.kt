package app.util2

import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uploadObject(oss: OSS, request: PutObjectRequest) {
    // The blocking putObject call runs on Dispatchers.IO, not in the caller's context.
    withContext(Dispatchers.IO) { oss.putObject(request) }
}
