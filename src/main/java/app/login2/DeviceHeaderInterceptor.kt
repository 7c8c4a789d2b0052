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
        val timestamp = System.currentTimeMillis().toString() // 当前时间

        val fields = mapOf<String, String?>(
            "" to DeviceInfo.getScreenWidth().toString(),
            "" to DeviceInfo.getScreenHeight().toString(),
            "model" to DeviceInfo.getDeviceModel(),
            "vendor" to DeviceInfo.getVendor(),
            "sdk" to DeviceInfo.getSdk(),
            "dpi" to DeviceInfo.getDisplayDensity(),
            "pkg" to DeviceInfo.getPackageName(),
            "" to DeviceInfo.getVersionCode().toString(),
            "" to DeviceInfo.getParamsValue(),
            "" to DeviceInfo.getSdkVersion(),
            "" to DeviceInfo.getOsVersion(),
            "" to DeviceInfo.getSignPrefix(),
            "lang" to DeviceInfo.getCurrentAppLanguage(),
            "" to DeviceInfo.getPlatform(),
            "" to DeviceInfo.getSimOperator(),

            "locale" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    val langCountry = PhoneLoginHelper.application.resources.configuration.locales.get(0)
                    langCountry.country
                } catch (e: Exception) {
                    val current =
                        ResourceStrings.getString2(R.string.pl_current_language)
                    var en = "English"

                    for (langEntry in LanguageTable.languages) {
                        if (langEntry[1] + langEntry[2] == current) {
                            en = langEntry[0]
                            break
                        }
                    }
                    val locale =
                        if (en == "") Locale.CHINA else Locale.ENGLISH
                    locale.country
                }
            }

            else {
                PhoneLoginHelper.application.resources.configuration.locale.country
            },
            "" to NetworkChecker.instance.getNetWorkName(),
            "" to timestamp,
            // 校验值
            "" to HashUtil.hash(DeviceInfo.getSignPrefix() + DeviceInfo.getPackageName() + DeviceInfo.getCurrentAppLanguage() + timestamp),
            "telecom" to DeviceInfo.getSimOperator(),
            "adid" to DeviceIdHelper.getUdid(""),
            "brand" to Build.BRAND,
            "imei" to DeviceInfo.getImei(),
            "imeimd5" to DeviceInfo.getImeiMd5(),
            "" to DeviceInfo.getAppId()
        )


        // 添加自定义请求头
        for ((key, value) in fields) {
            builder.addHeader(key, value ?: "")
        }

        // 发起请求
        val response = chain.proceed(builder.build())


        // 你也可以在这里处理响应数据
        return response
    }
}
