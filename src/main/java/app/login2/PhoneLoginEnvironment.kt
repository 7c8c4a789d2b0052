/*
 * Gathers device, app and network details for the phone login flow. Most are Kotlin lazy values,
 * so each provider runs once, on first access, and its result is cached. sdkVersion, platform and
 * appKey are plain values fixed when the object first initializes, so appKey reads
 * PhoneLoginHelper.params at that moment. currentAppLanguage is recomputed on every read.
 */
package app.login2

import android.os.Build
import android.text.TextUtils
import com.galberio.cylador.video.cutout.R
import com.callaren.phonelogin.PhoneLoginHelper

object PhoneLoginEnvironment {

    val screenHeight: Lazy<Any?> = lazy(
        app.login2.screenHeight
    )

    val screenWidth: Lazy<Any?> = lazy(
        ScreenWidthProvider
    )

    val deviceModel: Lazy<Any?> = lazy(
        DeviceModelProvider
    )

    val brand: Lazy<Any?> = lazy(
        BrandProvider
    )

    val systemVersion: Lazy<Any?> = lazy(
        SystemVersionProvider()
    )

    val displayDensity: Lazy<Any?> = lazy(
        DisplayDensityProvider
    )

    val paramsField: Lazy<Any?> = lazy(
        ParamsFieldGetter
    )

    val paramsGetter: Lazy<Any?> = lazy(
        ParamsGetterLambda
    )

    val paramsValue: Lazy<Any?> = lazy(
        ParamsValueProvider
    )

    val sdkVersion: String = "${Build.VERSION.SDK_INT}"

    val paramsProvider: Lazy<Any?> = lazy(
        PhoneLoginParamsProvider
    )

    val systemInfo: Lazy<Any?> = lazy {
        Build.DISPLAY
    }

    val platform: String = "android"

    val simOperator: Lazy<Any?> = lazy(
        SimOperatorProvider
    )

    val imei: Lazy<Any?> = lazy(
        ImeiReader()
    )

    val packageName: Lazy<Any?> = lazy {
        PhoneLoginHelper.application.packageName
    }

    val appKey: String = PhoneLoginHelper.params.appKey

    /**
     * Compares the localized pl_current_language string with the first 29 CountryCodes rows, using
     * columns 1 and 2 joined. For example, columns "zh" and "CN" match "zhCN" and yield "zh-CN". A
     * row with an empty column 2 yields column 1 alone, and no match yields "English".
     */
    val currentAppLanguage: String
        get() {
            var currentLanguage: String =
                ResourceStrings.getString(R.string.pl_current_language)
            var appLanguage = "English"
            for (index in 0 until 29) {
                val language: Array<String> = CountryCodes.codes[index]
                if (TextUtils.equals(language[1] + language[2], currentLanguage)) {
                    if (TextUtils.isEmpty(language[2])) {
                        appLanguage = language[1]
                    } else {
                        appLanguage = language[1] + "-" + language[2]
                    }
                    return appLanguage
                }
            }
            return appLanguage
        }
}
