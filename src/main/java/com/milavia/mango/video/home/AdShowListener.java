/*
 * Logs each ad impression to the Android log under the "FunAd" tag, naming the ad the listener was
 * built for; it accepts click and rewarded-video callbacks and ignores them.
 */
package com.milavia.mango.video.home;

import android.util.Log;

import com.milavia.mango.video.ad.SimpleAdInteractionListener;

import adsdk.NativeAd;

public class AdShowListener extends SimpleAdInteractionListener {

    /**
     * Kept only so that the show log can name which ad appeared.
     */
    public final NativeAd ad;

    public AdShowListener(NativeAd ad) {
        super();
        this.ad = ad;
    }

    @Override
    public void onAdShow(String adPlat, String adType, String adId) {
        Log.e("FunAd", "on show " + ad);
    }

    @Override
    public void onAdClicked(String adPlat, String adType, String adId) {
    }

    @Override
    public void onRewardedVideo(String adPlat, String adType, String adId) {
    }
}
