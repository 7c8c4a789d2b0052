/*
 * Adds device, app and locale details as HTTP headers to each request passing through this OkHttp
 * interceptor, then proceeds and returns the response untouched. Values are read fresh on every
 * request from PhoneLoginEnvironment, PhoneLoginHelper, Build and other helpers into an ordered
 * map, and each entry with a non-empty name becomes one header.
 */
package app.login2

import android.os.Build
import com.galberio.cylador.video.cutout.R
import com.callaren.phonelogin.PhoneLoginHelper
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class DeviceHeaderInterceptor : Interceptor {
   

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder=request.newBuilder()
        // One timestamp string feeds both its own entry and the hash input below, so both describe
        // the same moment.
        val timestamp = System.currentTimeMillis().toString() // 当前时间

        // mapOf keeps insertion order, so headers are added in the order listed; a null value is
        // sent as an empty header value by the loop below.
        val fields = mapOf<String, String?>(
            "" to PhoneLoginEnvironment.screenWidth.value.toString(),
            "" to PhoneLoginEnvironment.screenHeight.value.toString(),
            "model" to PhoneLoginEnvironment.deviceModel.value?.toString(),
            "vendor" to PhoneLoginEnvironment.brand.value?.toString(),
            "sdk" to PhoneLoginEnvironment.systemVersion.value?.toString(),
            "dpi" to PhoneLoginEnvironment.displayDensity.value?.toString(),
            "pkg" to PhoneLoginEnvironment.packageName.value?.toString(),
            "" to PhoneLoginHelper.params.versionCode.toString(),
            "" to PhoneLoginEnvironment.paramsValue.value?.toString(),
            "" to PhoneLoginEnvironment.sdkVersion,
            "" to PhoneLoginEnvironment.systemInfo.value?.toString(),
            "" to PhoneLoginEnvironment.appKey,
            "lang" to PhoneLoginEnvironment.currentAppLanguage,
            "" to PhoneLoginEnvironment.platform,
            "" to PhoneLoginEnvironment.simOperator.value?.toString(),

            "locale" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // Takes the country of the first locale in the configuration's list; any
                    // exception here falls back to matching the app's language string against
                    // CountryCodes.
                    val langCountry = PhoneLoginHelper.application.resources.configuration.locales.get(0)
                    langCountry.country
                } catch (e: Exception) {
                    val current =
                        ResourceStrings.getString(R.string.pl_current_language)
                    var en = "English"

                    // Each entry is compared by joining its second and third elements; the first
                    // match sets en to its first element, and without a match en stays English.
                    for (langEntry in CountryCodes.codes) {
                        if (langEntry[1] + langEntry[2] == current) {
                            en = langEntry[0]
                            break
                        }
                    }
                    // A matched entry whose first element is empty selects Locale.CHINA's country;
                    // every other outcome selects Locale.ENGLISH's.
                    val locale =
                        if (en == "") Locale.CHINA else Locale.ENGLISH
                    locale.country
                }
            }

            else {
                // Before Android N the configuration exposes a single locale field instead of a
                // list.
                PhoneLoginHelper.application.resources.configuration.locale.country
            },
            "" to NetworkStateMonitor.instance.value.getNetWorkName(),
            "" to timestamp,
            // 校验值
            "" to HashUtil.hash(PhoneLoginEnvironment.appKey + PhoneLoginEnvironment.packageName.value?.toString() + PhoneLoginEnvironment.currentAppLanguage + timestamp),
            "telecom" to PhoneLoginEnvironment.simOperator.value?.toString(),
            "adid" to DeviceIdHelper.udid,
            "brand" to Build.BRAND,
            "imei" to PhoneLoginEnvironment.imei.value?.toString(),
            "imeimd5" to HashUtil.hash(PhoneLoginEnvironment.imei.value?.toString() ?: ""),
            "" to PhoneLoginEnvironment.paramsField.value?.toString()
        )


        // 添加自定义请求头
        for ((key, value) in fields) {
            // OkHttp refuses a blank header name, and the names of some fields are blank here.
            if (key.isNotEmpty()) builder.addHeader(key, value ?: "")
        }

        // 发起请求
        val response = chain.proceed(builder.build())


        // 你也可以在这里处理响应数据
        return response
    }
}
