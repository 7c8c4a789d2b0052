package app.device

import java.security.MessageDigest
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs calls to the styleart service (paths under /styleart/, e.g. the face-fusion
 * submitTask / getResult calls of RemoteFaceProcessor): adds a millisecond timestamp and
 * sign = MD5 hex of the query parameters sorted by name ("k=v" joined by "&") followed by the
 * timestamp and the app secret. Other requests pass unchanged.
 */
class StyleShopSignInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        if (!url.encodedPath.contains("/styleart/") || url.queryParameter("sign") != null) {
            return chain.proceed(request)
        }
        val timestamp = System.currentTimeMillis().toString()
        val query = url.queryParameterNames.sorted()
            .joinToString("&") { "$it=${url.queryParameter(it).orEmpty()}" }
        val digest = MessageDigest.getInstance("MD5").digest((query + timestamp + APP_SECRET).toByteArray(Charsets.UTF_8))
        val sign = digest.joinToString("") { "%02x".format(it) }
        val signedUrl = url.newBuilder()
            .addQueryParameter("timestamp", timestamp)
            .addQueryParameter("sign", sign)
            .build()
        return chain.proceed(request.newBuilder().url(signedUrl).build())
    }

    private companion object {
        // The service's secret is not in the source; it stays blank.
        const val APP_SECRET = ""
    }
}
