/*
 * An abstract adapter over the h_2 callbacks. The three-argument show, click and reward callbacks
 * stay abstract, while the shorter overloads, onAdClose and onAdError get empty bodies, so a
 * subclass overrides only what it needs. @Keep holds the names through code shrinking.
 */
package com.milavia.mango.video.ad;

import androidx.annotation.Keep;

import e4.h_2;

@Keep
public abstract class SimpleAdInteractionListener implements h_2 {
    @Override
    public abstract void onAdShow(String adPlat, String adType, String adId);

    @Keep
    public void onAdShow(String adPlat, String adType) {

    }

    @Keep
    public void onAdShow(String adId) {

    }

    @Override
    public abstract void onAdClicked(String adPlat, String adType, String adId);

    @Keep
    public void onAdClicked(String adPlat, String adType) {

    }

    @Keep
    public void onAdClicked(String adId) {

    }

    @Override
    public abstract void onRewardedVideo(String adPlat, String adType, String adId);

    @Keep
    public void onRewardedVideo(String adType) {

    }

    @Override
    @Keep
    public void onAdClose(String adId) {

    }

    @Override
    @Keep
    public void onAdError(String adType) {

    }
}
