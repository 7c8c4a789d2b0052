package app.device

import android.util.Base64
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs Aliyun RPC calls (hosts *.aliyuncs.com, e.g. imageseg / videoenhan, sent by
 * AliyunController through ImageApi.postAction with Action, Version and the call's params as
 * query parameters). Adds the common parameters Format, AccessKeyId, SignatureMethod, Timestamp,
 * SignatureVersion and SignatureNonce, then Signature = Base64(HMAC-SHA1(secret + "&",
 * METHOD + "&%2F&" + encode(sorted, encoded query))). Other hosts pass unchanged.
 */
class AliyunSignInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        if (!url.host.endsWith(".aliyuncs.com") || url.queryParameter("Signature") != null) {
            return chain.proceed(request)
        }
        val params = sortedMapOf<String, String>()
        for (name in url.queryParameterNames) {
            params[name] = url.queryParameter(name).orEmpty()
        }
        params["Format"] = "JSON"
        params["AccessKeyId"] = ACCESS_KEY_ID
        params["SignatureMethod"] = "HMAC-SHA1"
        params["Timestamp"] = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())
        params["SignatureVersion"] = "1.0"
        params["SignatureNonce"] = UUID.randomUUID().toString()

        val canonical = params.entries.joinToString("&") { "${percentEncode(it.key)}=${percentEncode(it.value)}" }
        val stringToSign = request.method + "&" + percentEncode("/") + "&" + percentEncode(canonical)
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec((ACCESS_KEY_SECRET + "&").toByteArray(Charsets.UTF_8), "HmacSHA1"))
        val signature = Base64.encodeToString(mac.doFinal(stringToSign.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)

        val signedUrl = url.newBuilder().query(null).apply {
            for ((name, value) in params) {
                addEncodedQueryParameter(percentEncode(name), percentEncode(value))
            }
            addEncodedQueryParameter("Signature", percentEncode(signature))
        }.build()
        return chain.proceed(request.newBuilder().url(signedUrl).build())
    }

    private fun percentEncode(value: String): String =
        URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")

    private companion object {
        // The access key pair is not in the source; both stay blank.
        const val ACCESS_KEY_ID = ""
        const val ACCESS_KEY_SECRET = ""
    }
}
