/*
 * Initialises the HMS ads SDK with the init config's context and the id string unchanged, then
 * returns a new f4.a_2.
 */
package com.milavia.ad.sdk.channel;

import com.huawei.hms.ads.HwAds;

import p4.f_2;
import p4.h_2;

public class HwModule implements f_2 {

    @Override
    public h_2 init(e4.f_2 initConfig, String appIdAndKey) {
        HwAds.init(initConfig.a, appIdAndKey);
        return new f4.a_2();
    }
}
