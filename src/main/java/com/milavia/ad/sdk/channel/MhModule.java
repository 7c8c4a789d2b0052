/*
 * Initialises supporting services for an ad channel. It starts OAID setup only when two
 * identifier-library classes can be loaded, sets up Bugly crash reporting with a composed version
 * string, and returns a new f4.b_2.
 */
package com.milavia.ad.sdk.channel;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import ff.j_2;

import p4.f_2;
import p4.h_2;

public class MhModule implements f_2 {

    @Override
    public h_2 init(e4.f_2 initConfig, String appKey) {
        Context applicationContext = initConfig.a;
        Log.i("galtedor", "init");
        try {
            // init oaid
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            com.galtedor.adsdk.oaid.a_2.a.a(applicationContext);
        } catch (ClassNotFoundException e) {
            Log.i("galtedor", "fail oaid: " + e);
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(applicationContext);
            strategy.setAppVersion(j_2.c(applicationContext) + "_" + j_2.f(applicationContext) + ";sdk_2.2.9.15");
            CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false, strategy);
        } catch (ClassNotFoundException e) {
            Log.i("galtedor", "bugly fail");
        }
        return new f4.b_2();
    }
}
