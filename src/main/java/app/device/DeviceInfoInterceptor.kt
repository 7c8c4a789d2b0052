package app.device

import android.content.Context
import app.util2.DeviceInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the device and app description to every request as headers: model, brand, sdk version,
 * language, platform, package and app version.
 */
class DeviceInfoInterceptor(private val context: Context) : Interceptor {

    private val versionName: String by lazy {
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("model", DeviceInfo.model)
            .header("brand", DeviceInfo.brand)
            .header("sdk", DeviceInfo.sdkVersion.toString())
            .header("lang", DeviceInfo.language)
            .header("platform", DeviceInfo.PLATFORM)
            .header("pkg", context.packageName)
            .header("version", versionName)
            .build()
        return chain.proceed(request)
    }
}
