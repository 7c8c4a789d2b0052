package download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import app.deviceid.DeviceIdProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the device parameter map once. Later calls only fill in "lc" if it is still missing.
 */
public final class DeviceInfo {

    public static Map<String, String> params;
    /**
     * This names only some of the keys that init puts into params.
     */
    public static String[] keys = {"pkg", "lc", "model", "tk", "v", "vn"};

    /**
     * Null or empty values are skipped, so the map never holds blank entries. The same map is
     * returned.
     */
    public static Map<String, String> putIfNotEmpty(String key, String value, Map<String, String> map) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
        return map;
    }

    public static void init(Context context) {
        if (params == null) {
            params = new HashMap<String, String>();

            //包名
            putIfNotEmpty("pkg", context.getApplicationContext().getPackageName(), params);
            //屏幕高，单位像素
            String h = "";
            try {
                DisplayMetrics metrics = DeviceIds.getDisplayMetrics(context);
                if (metrics != null) {
                    h = String.valueOf(metrics.heightPixels);
                }
            } catch (Exception e) {}
            putIfNotEmpty("h", h, params);
            //屏幕宽，单位像素
            String w = "";
            try {
                DisplayMetrics metrics = DeviceIds.getDisplayMetrics(context);
                if (metrics != null) {
                    w = String.valueOf(metrics.widthPixels);
                }
            } catch (Exception e) {}
            putIfNotEmpty("w", w, params);
            //versionCode
            int v = -1;
            try {
                String packageName = context.getPackageName();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    v = packageInfo.versionCode;
                }
            } catch (Exception e) {}
            putIfNotEmpty("v", String.valueOf(v), params);
            //versionName
            String vn = "";
            try {
                String packageName = context.getPackageName();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    vn = packageInfo.versionName;
                }
            } catch (Exception e) {}
            putIfNotEmpty("vn", vn, params);
            //手机机型，机型型号
            String model = "";
            try {
                model = android.os.Build.MODEL;
            } catch (Exception e) {}
            putIfNotEmpty("model", model, params);
            //手机机型，机型厂商
            putIfNotEmpty("vendor", DeviceIds.getVendor(context), params);
            //手机系统版本，Android版本（sdk版本）
            putIfNotEmpty("sdk", DeviceIds.getSdk(context), params);
            //屏幕像素密度，单位dpi
            putIfNotEmpty("dpi", DeviceIds.getDpi(context), params);
            //token
            putIfNotEmpty("tk", DeviceIdProvider.Companion.getDeviceId(context), params);
            //locale
            String lc = "";
            try {
                lc = context.getResources().getConfiguration().locale.toString();
            } catch (Exception e) {}
            putIfNotEmpty("locale", lc, params);
            //signmd5
            String signmd5 = null;
            try {
                String packageName = context.getApplicationInfo().packageName;
                String sign = DeviceIds.getSignature(context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES));
                // Hex digits 8 to 23 of the signature are split into two 8-digit halves. For
                // example, 0xFFFFFFFF + 0x00000001 = 0x100000000, which masks to 0. A non-hex
                // digit throws and leaves signmd5 null, so it is not stored. A signature shorter
                // than 32 characters gives "-1".
                if(sign != null && sign.length() >= 32){
                    String signMd5HexStr = sign.substring(8, 24);
                    long high = 0L;
                    long low = 0L;
                    for(int i = 0; i < 8; i++) {
                        high = high * 16L + Integer.parseInt(signMd5HexStr.substring(i, i + 1), 16);
                    }
                    for(int i = 8; i < signMd5HexStr.length(); i++) {
                        low = low * 16L + Integer.parseInt(signMd5HexStr.substring(i, i + 1), 16);
                    }
                    // sum of both 32-bit halves, truncated to 32 bits
                    signmd5 = String.valueOf((high + low) & 0xffffffffL);
                } else {
                    signmd5 = "-1";
                }
            } catch (Exception e) {}
            putIfNotEmpty("signmd5", signmd5, params);
        }

        //op
        if (!TextUtils.isEmpty("") && !params.containsKey("op")) {
            String op = DeviceIds.getOp(context);
            putIfNotEmpty("op", op, params);
        }
        //lc
        if (!params.containsKey("lc")) {
            String lc = LocaleProvider.getLocale(context);
            putIfNotEmpty("lc", lc, params);
        }
    }
}
