/*
 * OkHttp interceptor that appends device, app and locale details to every request's URL as query
 * parameters. It also adds a timestamp, a token and a digest of several of those values. Values
 * that are costly to look up are cached: the version code is cached in AppUtils across instances,
 * while the network operator, a_code and o_code are cached in fields of this instance. The
 * instance must be built after PayManager has a context, because intercept reads that context
 * straight away.
 */
package alipay.sign;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;

import app.click.Analytics;
import codec.Encoder;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    public final Context context;

    public final String versionCode;
    public final String uniqueId;
    public String channel = "";
    public String networkOperator = "";
    /**
     * Lazily filled on the first request that finds it empty; it stays null or empty until the
     * encoded value is non-empty.
     */
    public String aCode = null;
    public String oCode = null;

    /**
     * The context is captured once. The version code is looked up only if no earlier instance set
     * it; when context is null it stays null.
     */
    public HeaderInterceptor() {
        this.context = PayManager.INSTANCE.getContext();
        if (AppUtils.versionCode == null && context != null) {
            try {
                AppUtils.versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (Throwable e) {
                e.printStackTrace();
                AppUtils.versionCode = "";
            }
        }
        this.versionCode = AppUtils.versionCode;
        uniqueId = PayRepository.INSTANCE.getAppVersion();
        channel = AppUtils.getChannel(context);
    }

    /**
     * Rebuilds the request with the extra query parameters appended to the existing URL. Headers
     * and body are kept through newBuilder, and the rebuilt request is passed down the chain.
     */
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        String token = PayRepository.INSTANCE.getToken();
        // The context is dereferenced here without a null check, so the later context != null
        // checks only guard code that runs after this line.
        String pkg = context.getPackageName();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        String lang = Locale.getDefault().getLanguage();

        long timestamp = System.currentTimeMillis();
        String ts =  "" + timestamp;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        String screenWidth = "" + metrics.widthPixels;
        String screenHeight = "" + metrics.heightPixels;

        if (TextUtils.isEmpty(lang)) {
            lang = "";
        }

        // The operator is fetched only while the cached value is empty, so an empty result from
        // TelephonyManager is retried on the next request.
        if (TextUtils.isEmpty(networkOperator)) {
            String opr = "";
            if (context != null) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        opr = telephonyManager.getNetworkOperator();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            networkOperator = opr;
        }

        String locale = Locale.getDefault().getCountry();
        locale = TextUtils.isEmpty(locale) ? "" : locale;

        String androidId = "";

        int nt = 0;
        StringBuilder sb = new StringBuilder();
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                boolean granted = false;
                // On API 23 and higher the runtime permission is checked through reflection on
                // Context.checkSelfPermission, and any failure counts as not granted. Older
                // versions use the install-time check from PackageManager.
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        Class<?> contextClass = Class.forName("android.content.Context");
                        Method checkSelfPermission = contextClass
                                .getMethod("checkSelfPermission", String.class);
                        granted = (Integer) checkSelfPermission.invoke(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                    } catch (Throwable throwable) {
                        granted = false;
                    }
                } else {
                    granted = context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                }
                // Without READ_PHONE_STATE the network type stays 0. With it, the data network
                // type is used on API 24 and higher.
                if (granted) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        nt = telephonyManager.getDataNetworkType();
                    } else {
                        nt = telephonyManager.getNetworkType();
                    }
                }
            }
        }
        // Turns the int into its decimal string, e.g. 13 becomes "13".
        String networkType = sb.append(nt).append("").toString();

        // Java string concatenation turns a null token into "null" here, so the digest input
        // always has the same order: token, package, uniqueId, language, timestamp, androidId.
        String sign = token + pkg + uniqueId + lang + ts + androidId;

        sign = AppUtils.md5(sign);

        // addQueryParameter appends rather than replaces, so existing parameters of the same name
        // stay on the URL. The a_code and o_code values are assigned inside the ternaries, so each
        // is encoded once and then reused. o_code is sent as "" whenever the repository's version
        // name is empty.
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("", screenWidth)
                .addQueryParameter("", screenHeight)
                .addQueryParameter("model", Build.MODEL)
                .addQueryParameter("vendor", Build.MANUFACTURER)
                .addQueryParameter("brand", Build.BRAND)
                .addQueryParameter("sdk", Build.VERSION.SDK_INT + "")
                .addQueryParameter("dpi", "" + dm.densityDpi)
                .addQueryParameter("pkg", pkg)
                .addQueryParameter("", String.valueOf(versionCode))
                .addQueryParameter("", uniqueId)
                .addQueryParameter("lang", lang)
                .addQueryParameter("", "android")
                .addQueryParameter("", networkOperator)
                .addQueryParameter("locale", locale)
                .addQueryParameter("", networkType)
                .addQueryParameter("", ts)
                .addQueryParameter("", token)
                .addQueryParameter("", sign)
                .addQueryParameter("anid", androidId)
                .addQueryParameter("a_code", TextUtils.isEmpty(aCode) ? aCode = Encoder.encode(Analytics.appInfo != null ? Analytics.appInfo.getDeviceId() : null) : aCode)
                .addQueryParameter("oaid", "")
                .addQueryParameter("o_code", TextUtils.isEmpty(PayRepository.INSTANCE.getVersionName()) ? "" : TextUtils.isEmpty(oCode) ? oCode = Encoder.encode(PayRepository.INSTANCE.getVersionName()) : oCode)
                .addQueryParameter("channel", channel)
                .build();

        // The builder came from the original request, so only the URL changes before the request
        // is handed to the next interceptor.
        request = requestBuilder.url(url).build();

        return chain.proceed(request);
    }
}
