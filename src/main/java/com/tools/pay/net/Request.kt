/*
 * Sends the payment backend's HTTP requests through OkHttp and hands back parsed results.
 * getBaseUrl picks the host from PayManager's config on every call, and each endpoint method
 * appends its path to it. login blocks the calling thread. The suspending methods wrap an enqueued
 * call in a cancellable continuation, and a Gson-based callback resumes it with the parsed data,
 * or with null or false on any failure. Two lazily built clients share the same connection specs
 * and differ in timeouts and interceptors; all request methods here use the 20-second client.
 */
package com.tools.pay.net

import androidx.annotation.WorkerThread
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import alipay.sign.ApiCallback
import alipay.sign.DefaultStrategy
import alipay.sign.GsonProvider
import alipay.sign.HeaderInterceptor
import alipay.sign.LoggingInterceptor
import alipay.sign.PayManager
import alipay.sign.RegisterInterceptor
import alipay.sign.toJsonRequestBody
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.TlsVersion
import od.PayOrder
import od.RenewalInfo
import api.ApiResponse

object Request {
    private const val LOGIN_URL = "/api/v1/user/login"
    
    // 正式地址（Prod）
    private val URL_PROD: String get() = System.getProperty("cylador.payBaseUrl", "https://api.example")
    
    /**
     * Each factory object is itself a () -> OkHttpClient, so it can be passed straight to lazy.
     * The client is built once, on first access, and PayManager's logEnable flag is read only at
     * that moment, so later changes to the flag do not affect an existing client.
     */
    private val longTimeoutClientLazy = lazy(LongTimeoutClientFactory)
    private val shortTimeoutClientLazy = lazy(ShortTimeoutClientFactory)
    
    val client: OkHttpClient get() = longTimeoutClientLazy.value

    /** The 10-second client, used where a slow server must not hold up start-up (logout). */
    val shortTimeoutClient: OkHttpClient get() = shortTimeoutClientLazy.value

    /**
     * 获取 API 基础 URL，根据 BaseUrlStrategy 动态切换
     */
    fun getBaseUrl(): String {
        // The config is read on every call and the URL is never cached, so a change of environment
        // applies to the next request.
        val config = PayManager.getConfig()
        val customUrl = config.baseUrl

        return when (config.environment) {
            is DefaultStrategy -> System.getProperty("cylador.paySandboxBaseUrl", "https://sandbox.api.example")
            else -> {
                // 如果有自定义 URL，使用自定义的；否则使用默认地址
                if (customUrl.isNullOrEmpty()) {
                    URL_PROD
                } else {
                    // 移除末尾的 / 符号（如果存在）
                    customUrl.removeSuffix("/")
                }
            }
        }
    }
    
    @WorkerThread
    fun login(): Boolean {
        val url = getBaseUrl() + LOGIN_URL
        val request = okhttp3.Request.Builder()
            .url(url)
            .header("Register", "true")
            .post("{}".toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        // Every failure path ends in false. A non-2xx response gives "", Gson returns null for it,
        // and dereferencing that throws; a missing "message" object throws the same way. Only a
        // message.code equal to 200 yields true.
        return try {
            val body = client.newCall(request).execute().use { response ->
                if (response.isSuccessful) response.body?.string().orEmpty() else ""
            }
            val jsonObject = GsonProvider.gson()
                .fromJson(body, JsonObject::class.java)
            jsonObject.getAsJsonObject("message").get("code").asInt == 200
        } catch (_: Exception) {
            false
        }
    }
    
    /**
     * 获取订阅状态信息
     */
    suspend fun getSubscribeInfo(payChannel: Int? = null): RenewalInfo? = suspendCancellableCoroutine { cont ->
        val baseUrl = getBaseUrl()
        // With payChannel = 2 the URL ends in "/subscribe/info?payChannel=2"; with null, no query
        // string is added.
        val url = "$baseUrl/api/v1/user/subscribe/info" + if (payChannel != null) "?payChannel=$payChannel" else ""
        val request = okhttp3.Request.Builder()
            .url(url)
            .get()
            .build()
        // The callback runs on an OkHttp dispatcher thread and resumes the continuation exactly
        // once.
        client.newCall(request).enqueue(SubscribeInfoCallback(cont))
    }
    
    /**
     * 审核激活 VIP
     */
    suspend fun auditVip(appid: String, sign: String): Boolean {
        val baseUrl = getBaseUrl()
        val url = "$baseUrl/api/v1/vip/audit"
        // The map is serialized to a JSON body; appid is sent under "name" and sign under "pwd".
        val params = mapOf(
            "name" to appid,
            "pwd" to sign
        )
        
        val response = suspendCancellableCoroutine<ApiResponse<Nothing>?> { cont ->
            val request = okhttp3.Request.Builder()
                .url(url)
                .post(params.toJsonRequestBody())
                .build()
            client.newCall(request).enqueue(ApiCallback(cont))
        }
        
        // A null response from ApiCallback is reported as false, the same as an unsuccessful one.
        return response?.isSuccess ?: false
    }
    
    /**
     * 发起支付
     */
    suspend fun pay(skuId: String, attach: Map<String, Any?>? = null): PayOrder? = suspendCancellableCoroutine { cont ->
        val baseUrl = getBaseUrl()
        val url = "$baseUrl/api/v1/sku/payment/pay"
        // payType is always sent as 1.
        val params = mutableMapOf<String, Any>(
            "skuId" to skuId,
            "payType" to 1
        )
        
        if (attach != null) {
            // attach is encoded to a JSON string and stored as a string value. {"a":1} therefore
            // arrives as customData "{\"a\":1}", not as a nested object.
            val customDataJson = GsonProvider.gson().toJson(attach)
            params["customData"] = customDataJson
        }
        
        val request = okhttp3.Request.Builder()
            .url(url)
            .post(params.toJsonRequestBody())
            .build()
        
        client.newCall(request).enqueue(PayCallback(cont))
    }
    
    /**
     * 华为支付
     */
    suspend fun verifyHuaweiPurchase(
        originalJson: String,
        dataSignature: String,
        attach: Map<String, Any?>? = null
    ): Boolean {
        val baseUrl = getBaseUrl()
        val url = "$baseUrl/api/v1/payment/huawei/verify"
        // The body is built like pay's: the purchase JSON and its signature, plus customData as a
        // JSON string when attach is given.
        val params = mutableMapOf<String, Any>(
            "originalJson" to originalJson,
            "dataSignature" to dataSignature
        )
        
        if (attach != null) {
            val customDataJson = GsonProvider.gson().toJson(attach)
            params["customData"] = customDataJson
        }
        
        val response = suspendCancellableCoroutine<ApiResponse<Nothing>?> { cont ->
            val request = okhttp3.Request.Builder()
                .url(url)
                .post(params.toJsonRequestBody())
                .build()
            client.newCall(request).enqueue(ApiCallback(cont))
        }
        
        return response?.isSuccess ?: false
    }
    
    /**
     * Bridges an OkHttp callback to a suspended pay call. The continuation gets the PayOrder, or
     * null on network, HTTP or parse failure.
     */
    class PayCallback(private val continuation: CancellableContinuation<PayOrder?>) : Callback {
        
        /**
         * The subclass keeps the generic ApiResponse<PayOrder> type at runtime, so Gson can fill
         * the data field with a PayOrder instead of a map.
         */
        private class PayResultTypeToken : TypeToken<ApiResponse<PayOrder>>()
        
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
        
        override fun onResponse(call: Call, response: okhttp3.Response) {
            // use closes the response after the body is read. A non-2xx status gives an empty
            // string, which skips parsing and yields null.
            val body = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
            
            // Parse errors are printed and turned into null rather than thrown on the dispatcher
            // thread.
            val result = if (body.isNotEmpty()) {
                try {
                    GsonProvider.gson()
                        .fromJson<ApiResponse<PayOrder?>?>(body, PayResultTypeToken().type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            // The isActive check stops a cancelled or already completed continuation from being
            // resumed.
            if (continuation.isActive) {
                // The safe cast returns null when data is missing or of another type.
                continuation.resume(result?.data as? PayOrder)
            }
        }
    }
    
    /**
     * Works the same way as PayCallback, but for the subscription-info response, resuming with
     * RenewalInfo or null.
     */
    class SubscribeInfoCallback(
        private val continuation: CancellableContinuation<RenewalInfo?>
    ) : Callback {
        
        private class SubscribeInfoTypeToken : TypeToken<ApiResponse<RenewalInfo>>()
        
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
        
        override fun onResponse(call: Call, response: okhttp3.Response) {
            val body = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
            
            val result = if (body.isNotEmpty()) {
                try {
                    GsonProvider.gson()
                        .fromJson<ApiResponse<RenewalInfo?>?>(body, SubscribeInfoTypeToken().type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
            
            if (continuation.isActive) {
                continuation.resume(result?.data as? RenewalInfo)
            }
        }
    }
    
    /**
     * Lazy factory that creates a long timeout OkHttpClient (20s timeout) with RegisterInterceptor and
     * HeaderInterceptor; LoggingInterceptor is added only in debug mode
     */
    private object LongTimeoutClientFactory : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            // The client accepts https with TLS 1.2, 1.1 or 1.0 and every enabled cipher suite.
            // The cleartext spec also lets an http base URL connect.
            val spec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(
                    TlsVersion.TLS_1_2,
                    TlsVersion.TLS_1_1,
                    TlsVersion.TLS_1_0
                )
                .allEnabledCipherSuites()
                .build()
            val cleartext = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
            
            val builder = OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectionSpecs(listOf(spec, cleartext))
                .addInterceptor(RegisterInterceptor())
                .addInterceptor(HeaderInterceptor())
            
            if (PayManager.getConfig().logEnable) {
                builder.addInterceptor(LoggingInterceptor())
            }
            
            return builder.build()
        }
    }
    
    /**
     * Lazy factory that creates a short timeout OkHttpClient (10s timeout) with HeaderInterceptor;
     * LoggingInterceptor is added only in debug mode
     */
    private object ShortTimeoutClientFactory : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            val spec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(
                    TlsVersion.TLS_1_2,
                    TlsVersion.TLS_1_1,
                    TlsVersion.TLS_1_0
                )
                .allEnabledCipherSuites()
                .build()
            val cleartext = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
            
            // Same specs as the long client, but with 10-second timeouts and without
            // RegisterInterceptor.
            val builder = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectionSpecs(listOf(spec, cleartext))
                .addInterceptor(HeaderInterceptor())
            
            if (PayManager.getConfig().logEnable) {
                builder.addInterceptor(LoggingInterceptor())
            }
            
            return builder.build()
        }
    }
}
