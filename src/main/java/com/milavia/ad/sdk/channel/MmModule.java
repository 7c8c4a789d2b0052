/*
 * Initialises the Mimo ad SDK on Xiaomi devices only and returns null on any other device. It
 * first resolves the "mm" entry from the init config's map, substituting a default d_2 when the
 * entry is absent and throwing for any other config type.
 */
package com.milavia.ad.sdk.channel;

import android.os.Build;

import com.miui.zeus.mimo.sdk.MimoSdk;

import e4.v_2;

import p4.f_2;
import p4.h_2;

public class MmModule implements f_2 {

    @Override
    public h_2 init(e4.f_2 initConfig, String appIdAndPosId) {
        v_2 config = initConfig.j.get("mm");
        if (null == config) {
            d_2.b_2 builder = new d_2.b_2();
            config = new d_2(builder, null);
        }
        if (!(config instanceof d_2))
            throw new RuntimeException("The ModuleAdConfig of mm is error, mm platform need ModuleConfigMm");
        d_2 mmConfig = (d_2) config;

        // The config check runs before this manufacturer check, so a wrongly typed config throws
        // even on non-Xiaomi devices.
        if (!Build.MANUFACTURER.toLowerCase().equals("xiaomi"))
            return null;
        f4.c_2 mimoAdapter = new f4.c_2();
        // The same f4.c_2 instance is passed to MimoSdk.init and returned. Debug follows the
        // config's f flag, and staging is forced off.
        MimoSdk.init(initConfig.a, mimoAdapter);
        MimoSdk.setDebugOn(initConfig.f);
        MimoSdk.setStagingOn(false);
        return mimoAdapter;
    }
}
