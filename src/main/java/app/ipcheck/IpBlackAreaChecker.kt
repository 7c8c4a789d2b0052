/*
 * Asks a remote endpoint whether the current IP is in a blacklisted area and returns a nullable
 * Boolean that callers may keep in cachedResult.
 */
package app.ipcheck

import kotlinx.coroutines.suspendCancellableCoroutine
import alipay.sign.ContinuationCallback
import od.IpBlackAreaResult
import okhttp3.Request as OkRequest

/**
 * IP 黑名单地区校验工具。
 *
 * 调用 [isInBlackArea] 进行检测，结果可保存在 [cachedResult] 中。
 */
object IpBlackAreaChecker {

    /** 缓存的黑名单结果，null 表示尚未检测或未取得结果 */
    @JvmField
    var cachedResult: Boolean? = null

    /**
     * Read on every access, so the system property can change the base URL at any time; trailing
     * slashes are trimmed before the path is appended.
     */
    private val API_URL: String get() = System.getProperty("cylador.ipCheckBaseUrl")
        ?.let { it.trimEnd('/') + "/api/v1/client/strategy/ip/belong/black/area" }
        ?: "https://service.example/api/v1/client/strategy/ip/belong/black/area"

    /**
     * 调用 API 检测当前 IP 是否在黑名单地区。
     *
     * @return true 表示在黑名单地区，false 表示不在，null 表示未取得结果
     */
    suspend fun isInBlackArea(): Boolean? {
        val request = OkRequest.Builder()
            .url(API_URL)
            .get()
            .build()

        // Suspends until the enqueued callback resumes the continuation with the parsed result or
        // null.
        val response: IpBlackAreaResult? = suspendCancellableCoroutine { continuation ->
            val call = com.tools.pay.net.Request.client.newCall(request)
            call.enqueue(ContinuationCallback(continuation, 0))
        }

        // A null response gives null, meaning no result.
        return response?.isBlackArea
    }
}
