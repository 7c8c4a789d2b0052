/*
 * Public entry point for a content ad that builds a ContentAdImpl and loads responses for it.
 * loadAd first tries a decoded cached response for the placement and hands it to the impl, then
 * enqueues an OkHttp request whose ContentLoadCallback gets the impl and a flag telling whether
 * the cache was used. ContentListener is the caller's hook for error, page and video events.
 */
package com.galtedor.adsdk.content;

import android.content.Context;

import adcontent.ContentLoadCallback;
import adcontent.ContentPage;

import adcore.AdUrlBuilder;
import adcore.HttpRequests;
import adcore.RequestHeaders;

import adhttp.HttpClientHolder;

import adsupport.CacheDirHelper;

import fileutil.FileUtil;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ContentAd {
    public static final String TAG = "ContentAd";

    private ContentAdImpl impl;

    /**
     * The impl is only created when appId and placementId are both non-null and non-empty;
     * otherwise impl stays null.
     */
    public ContentAd(Context ctx, String appId, String placementId, ContentListener listener) {
        if (appId != null && appId.length() != 0 && placementId != null && placementId.length() != 0)
            impl = new ContentAdImpl(ctx, appId, placementId, listener);
    }

    public void loadAd() {
        ContentAdImpl contentAd = impl;
        Context context = contentAd.context;
        boolean cached = false;
        // A cached response is handed over first; the network request is sent either way.
        if (context != null && context.getExternalCacheDir() != null) {
            StringBuilder builder = new StringBuilder();
            CacheDirHelper.appendCacheDir(contentAd.context, builder);
            // The cache file name is mh_content_ followed by the placement id, e.g. mh_content_p1,
            // under the directory that CacheDirHelper appends.
            String path = builder.append(File.separator).append("mh_content_").append(contentAd.placementId).toString();
            if (FileUtil.exists(path)) {
                String response = FileUtil.decode(FileUtil.read(path));
                if (response != null && response.length() > 0) {
                    contentAd.handleResponse(response);
                    cached = true;
                }
            }
        }
        String url = AdUrlBuilder.build(contentAd.context, contentAd.appId, contentAd.placementId, 4, 1);
        OkHttpClient client = HttpClientHolder.get();
        Request.Builder requestBuilder = HttpRequests.newBuilder(url, "User-Agent");
        // Headers are added by RequestHeaders.build on top of the builder from HttpRequests; the
        // call is enqueued, so loadAd returns before any network result.
        client.newCall(RequestHeaders.build(contentAd.context, requestBuilder, "User-Agent", "X-Requested-With", "X-Requested-With", ""))
                .enqueue(new ContentLoadCallback(contentAd, cached));
    }

    /**
     * The page and video events carry the item id, its position and a type code; onPageLoaded
     * instead receives the whole ContentPage.
     */
    public static abstract interface ContentListener {
        void onADError(int err);

        void onPageEnter(String id, int position, int type);

        void onPageLeave(String id, int position, int type);

        void onPageLoaded(ContentPage page);

        void onPagePause(String id, int position, int type);

        void onPageResume(String id, int position, int type);

        void onVideoPlayCompleted(String id, int position, int type);

        void onVideoPlayError(String id, int position, int type);

        void onVideoPlayPaused(String id, int position, int type);

        void onVideoPlayResume(String id, int position, int type);

        void onVideoPlayStart(String id, int position, int type);
    }
}
