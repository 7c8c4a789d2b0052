/*
 * Configures the OneWay SDK with the init config's context and the id string as given, sets its
 * debug mode from the config's f flag, and returns a new f4.d_2.
 */
package com.milavia.ad.sdk.channel;

import mobi.oneway.export.Ad.OnewaySdk;

import p4.f_2;
import p4.h_2;

public class OwModule implements f_2 {
    @Override
    public h_2 init(e4.f_2 initConfig, String gameIdAndPosId) {
        OnewaySdk.configure(initConfig.a, gameIdAndPosId);
        OnewaySdk.setDebugMode(initConfig.f);
        return new f4.d_2();
    }
}
