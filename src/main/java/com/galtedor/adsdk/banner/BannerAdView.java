/*
 * Android FrameLayout that fronts a BannerAdImpl, which is built from this view, its context, ids,
 * size and listener; each public method works through that object's fields. Loading passes any
 * cached response for the placement to the impl before the network call, then always enqueues an
 * OkHttp request whose BannerLoadCallback receives the impl and whether the cache was used.
 */
package com.galtedor.adsdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

import adcore.AdConfig;
import adcore.AdUrlBuilder;
import adcore.HttpRequests;
import adcore.RequestHeaders;

import adhttp.HttpClientHolder;

import adsupport.BannerLoadCallback;
import adsupport.CacheDirHelper;

import fileutil.FileUtil;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class BannerAdView extends FrameLayout {
    /**
     * Size markers with the same values as ViewGroup.LayoutParams WRAP_CONTENT (-2) and
     * MATCH_PARENT (-1).
     */
    public static final int AUTO_HEIGHT = -2;
    public static final int FULL_WIDTH = -1;

    private BannerAdImpl impl;

    public BannerAdView(Context context, String appId, String placementId, int width, int height, BannerAdListener listener) {
        super(context);

        // The impl is given this view along with the caller's values, and loadAd and
        // setBannerBackground act on it.
        impl = new BannerAdImpl(this, context, appId, placementId, width, height, listener);
    }

    public void destroy() {
        BannerAdImpl bannerAd = impl;
        AdConfig adConfig = bannerAd.config;
        if (adConfig != null && adConfig.adType != 0 && !adConfig.channel.equals("1") && !bannerAd.config.channel.equals("8")) {
            bannerAd.config.channel.equals("2");
        }
    }

    public void loadAd() {
        BannerAdImpl bannerAd = impl;
        Context context = bannerAd.context;
        boolean cached = false;
        // A cached response is handed over first; the network request is sent either way.
        if (context != null && context.getExternalCacheDir() != null) {
            StringBuilder builder = new StringBuilder();
            CacheDirHelper.appendCacheDir(bannerAd.context, builder);
            // For placement "p1" the file is the directory CacheDirHelper appends followed by
            // /mh_ban_p1; it must exist and decode to a non-empty string before the cached
            // response is used.
            String path = builder.append(File.separator).append("mh_ban_").append(bannerAd.placementId).toString();
            if (FileUtil.exists(path)) {
                String response = FileUtil.decode(FileUtil.read(path));
                if (response != null && response.length() > 0) {
                    bannerAd.handleResponse(response);
                    cached = true;
                }
            }
        }
        String url = AdUrlBuilder.build(bannerAd.context, bannerAd.appId, bannerAd.placementId, 1, 1);
        OkHttpClient client = HttpClientHolder.get();
        Request.Builder requestBuilder = HttpRequests.newBuilder(url, "User-Agent");
        // enqueue runs the call asynchronously, so loadAd returns before any response arrives; the
        // cached flag goes to the callback with the impl.
        client.newCall(RequestHeaders.build(bannerAd.context, requestBuilder, "User-Agent", "X-Requested-With", "X-Requested-With", ""))
                .enqueue(new BannerLoadCallback(bannerAd, cached));
    }

    public void setBannerBackground(boolean showBackground) {
        impl.bannerBackground = showBackground;
    }

    public interface BannerAdListener {
        void onADClicked();

        void onADError(int err);

        void onADReceive();
    }
}
