/*
 * Initialises one ad channel from a source id of the form "appId:appKey". It stores the
 * application context, id and key in static fields of g0.b_2. It fills the object returned by
 * c0_2.c() with the Android ID, telephony service, display metrics and a download folder path,
 * then returns a new y5.b_2.
 */
package com.milavia.ad.sdk.channel;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.milavia.openid.sdk.FunOpenIDSdk;

import java.io.File;

import p4.f_2;
import p4.h_2;

import y5.c0_2;

public class AxModule implements f_2 {
    @Override
    public h_2 init(e4.f_2 initConfig, String adSourceId) {
        // Example: "abc:xyz" gives appId "abc" and appKey "xyz". "abc" and "a:b:c" give a length
        // other than 2, so the method returns null. "abc:" also returns null because split drops
        // the trailing empty part, but ":xyz" passes and then throws on the empty appId.
        String[] idAndKey = adSourceId.split(":");
        if (idAndKey.length != 2) {
            return null;
        }
        Context baseContext = initConfig.a;
        String appId = idAndKey[0];
        String appKey = idAndKey[1];
        if (null == baseContext)
            throw new RuntimeException("ax ad context is null");
        if (appId.isEmpty())
            throw new RuntimeException("ax ad appid is null");
        if (appKey.isEmpty())
            throw new RuntimeException("ax ad appkey is null");
        g0.b_2.c = baseContext.getApplicationContext();
        g0.b_2.d = appId;
        g0.b_2.e = appKey;
        c0_2 axConfig = c0_2.c();
        Context context = baseContext.getApplicationContext();
        // The OAID is delivered through a callback built on axConfig rather than as a return
        // value.
        FunOpenIDSdk.getOaid(g0.b_2.c, new b.c_2(axConfig));
        axConfig.b = Settings.Secure.getString(g0.b_2.c.getContentResolver(), "android_id");
        axConfig.c = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        axConfig.d = context.getApplicationContext().getResources().getDisplayMetrics();
        // The axDownload folder under the app's external files directory is created if absent, and
        // its absolute path goes into axConfig.e.
        File file = new File(context.getExternalFilesDir("").getAbsolutePath() + "/axDownload");
        if (!file.exists()) {
            file.mkdirs();
        }
        axConfig.e = file.getAbsolutePath();
        return new y5.b_2();
    }
}
