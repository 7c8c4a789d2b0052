package app.util2

import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import gg.t0_2
import kotlinx.coroutines.withContext

suspend fun uploadObject(oss: OSS, request: PutObjectRequest) {
    // The blocking putObject call runs in t0_2.b, not in the caller's context.
    withContext(t0_2.b) { oss.putObject(request) }
}
