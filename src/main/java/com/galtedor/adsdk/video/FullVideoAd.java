/*
 * Public entry point for a full-screen video ad backed by a FullVideoAdImpl. loadAd passes a
 * cached response for the placement to the impl if one exists, then sends an asynchronous network
 * request. showAd later reads the impl's config to decide how to present the ad: for adType 0 it
 * launches MHFullVideoActivity, provided VideoAdStore holds data, and for other ad types it hands
 * off to a channel-specific show method on the impl. The mute setting and the orientation given at
 * construction reach the activity as Intent extras.
 */
package com.galtedor.adsdk.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galtedor.adsdk.MHFullVideoActivity;

import adcore.AdConfig;
import adcore.AdUrlBuilder;
import adcore.HttpRequests;
import adcore.RequestHeaders;

import adhttp.HttpClientHolder;

import adsupport.CacheDirHelper;

import advideo.FullVideoLoadCallback;

import fileutil.FileUtil;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FullVideoAd {
    /**
     * Orientation values for the constructor; showAd sends 1 only when the orientation is 1, and 2
     * for any other value.
     */
    public static final int HORIZONTAL = 2;
    public static final String TAG = "FullVideoAd";
    public static final int VERTICAL = 1;

    private FullVideoAdImpl impl;

    public FullVideoAd(Context ctx, String appId, String placementId, int orient, FullVideoListener listener) {
        if (appId != null && appId.length() != 0 && placementId != null && placementId.length() != 0)
            impl = new FullVideoAdImpl(ctx, appId, placementId, orient, listener);
    }

    public void loadAd() {
        FullVideoAdImpl fullAd = impl;
        Context context = fullAd.context;
        boolean cached = false;
        // A cached response is handed over first; the network request is sent either way.
        if (context != null && context.getExternalCacheDir() != null) {
            StringBuilder builder = new StringBuilder();
            CacheDirHelper.appendCacheDir(fullAd.context, builder);
            // The cache file name is mh_full_ followed by the placement id.
            String path = builder.append(File.separator).append("mh_full_").append(fullAd.placementId).toString();
            if (FileUtil.exists(path)) {
                String response = FileUtil.decode(FileUtil.read(path));
                if (response != null && response.length() > 0) {
                    fullAd.handleResponse(response);
                    cached = true;
                }
            }
        }
        String url = AdUrlBuilder.build(fullAd.context, fullAd.appId, fullAd.placementId, 4, 1);
        OkHttpClient client = HttpClientHolder.get();
        Request.Builder requestBuilder = HttpRequests.newBuilder(url, "User-Agent");
        client.newCall(RequestHeaders.build(fullAd.context, requestBuilder, "User-Agent", "X-Requested-With", "X-Requested-With", ""))
                .enqueue(new FullVideoLoadCallback(fullAd, cached));
    }

    public void setMute(boolean mute) {
        FullVideoAdImpl fullAd = impl;
        // The null check is needed because impl stays null when the constructor gets a null or
        // empty id.
        if (fullAd != null)
            fullAd.mute = mute;
    }

    public void showAd(Context ctx) {
        FullVideoAdImpl fullAd = impl;
        if (ctx instanceof Activity) {
            // The given Activity replaces the impl's context, so the Intent and startActivity
            // below use it.
            fullAd.context = ctx;
            AdConfig config = fullAd.config;
            if (config != null) {
                if (config.adType == 0) {
                    Log.i("FVAI", "showApiAd()");
                    // With no data in VideoAdStore the activity is not started, and the listener
                    // instead gets onADError(-1).
                    if (VideoAdStore.instance.data == null) {
                        FullVideoListener listener = fullAd.listener;
                        if (listener != null) {
                            listener.onADError(-1);
                        }
                    } else {
                        Intent intent = new Intent(fullAd.context, MHFullVideoActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (fullAd.orientation == 1) {
                            intent.putExtra("orientation", 1);
                        } else {
                            intent.putExtra("orientation", 2);
                        }
                        intent.putExtra("isMuteFlag", fullAd.mute);
                        fullAd.context.startActivity(intent);
                        FullVideoListener listener = fullAd.listener;
                        if (listener != null) {
                            // onADShow fires right after startActivity returns, which is before
                            // the activity is actually on screen.
                            listener.onADShow();
                        }
                    }
                } else if (config.channel.equals("1")) {
                    fullAd.showChannel1Ad(ctx);
                } else if (fullAd.config.channel.equals("2")) {
                    fullAd.showChannel2Ad(ctx);
                } else if (!fullAd.config.channel.equals("8") && fullAd.config.channel.equals("14")) {
                    fullAd.showChannel14Ad(ctx);
                }
            }
        } else {
            // A context that is not an Activity only logs; no listener callback is made.
            Log.i("FVAI", "show ad wrong ctx");
        }
    }

    public interface FullVideoListener {
        void onADCached();

        void onADClick();

        void onADClose();

        void onADError(int err);

        void onADShow();

        void onSkipped();

        void onVideoComplete();
    }
}
