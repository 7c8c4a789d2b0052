package app.device

import app.prefs.AppPrefs
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Baidu AI (aip.baidubce.com) requests carry the access token as the access_token query
 * parameter; the stored token (AppPrefs.baiduToken) is added when the request has none. Other
 * hosts pass unchanged.
 */
class BaiduTokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val token = AppPrefs.baiduToken
        if (url.host != "aip.baidubce.com" || token.isEmpty() || url.queryParameter("access_token") != null) {
            return chain.proceed(request)
        }
        val signedUrl = url.newBuilder().addQueryParameter("access_token", token).build()
        return chain.proceed(request.newBuilder().url(signedUrl).build())
    }
}
