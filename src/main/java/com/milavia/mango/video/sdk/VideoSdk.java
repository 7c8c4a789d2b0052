/*
 * Holds process-wide settings for the video SDK in a single lazily created instance. The host app
 * supplies callbacks, ad slot ids, paths, a token and ad ratios, either one setter at a time or in
 * bulk through a config object. Other parts of the SDK read these values back through the getters.
 * init has to run first: it keeps the application context, applies the config, installs the global
 * player configuration and starts a timer that reports played videos. Several setters write
 * straight to shared preferences or the settings store instead of to fields here.
 */
package com.milavia.mango.video.sdk;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Keep;

import common.Prefs;

import player.PlayerFactory;

import playerconfig.PlayerConfig;
import playerconfig.PlayerManager;

import settings.PrefUtils;
import settings.SettingsStore;

import utils.LogUtils;
import utils.TokenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@Keep
public class VideoSdk {

    public static VideoSdk getInstance() {
        return VideoSdk.InstanceHolder.instance;
    }

    /**
     * The instance is created when this holder class is first initialised, which the first
     * getInstance call triggers; class initialisation makes that creation happen once.
     */
    public static class InstanceHolder {
        public static VideoSdk instance = new VideoSdk();
    }

    private Context appContext;

    private IImageLoader imageLoader;
    private IReporter reporter;

    private String downloadPath;

    private String channel;

    private String token;

    private String loadingText;

    private VideoChannelChangeListener videoChannelChangeListener;

    private VideoChannelCustomer videoChannelCustomer;

    /**
     * Ad slot ids keyed by names such as "sid_search". setVideoConfig replaces the whole map.
     */
    private Map<String, String> sidsMap = new HashMap<>();

    private List<String> searchHotWords = new ArrayList<>();

    private VideoSdk() { }

    private void putSids(String key, String value) {
        // setVideoConfig can install a null map from the config, so the map is recreated before
        // the write.
        if ( sidsMap == null ) {
            sidsMap = new HashMap<>();
        }
        sidsMap.put(key, value);
    }

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Any earlier task and timer are cancelled first, so calling init again leaves only one
     * reporting timer. The first run comes after 300000 ms (five minutes) and then repeats every
     * five minutes at a fixed rate.
     */
    private void startVideoPlayRecordReportTask() {
        if ( timerTask != null ) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timerTask = new ReportPlayedTask();
        timer = new Timer();
        timer.scheduleAtFixedRate(timerTask, 300000L, 300000L);
    }

    public String getChannel() {
        if ( TextUtils.isEmpty(channel) ) {
            // A null or empty channel falls back to "default".
            return "default";
        }
        return channel;
    }

    public Context getContext() {
        return appContext;
    }

    public String getDownloadPath() {
        if ( TextUtils.isEmpty(downloadPath) ) {
            // The public Downloads directory is looked up only while the field is empty and then
            // cached. Setting an empty path later makes it compute the value again.
            downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsolutePath();
        }
        return downloadPath;
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public String getLoadingText() {
        return loadingText;
    }

    public IReporter getReporter() {
        return reporter;
    }

    public List<String> getSearchHotWords() {
        return searchHotWords;
    }

    /**
     * Returns null for a key that was never set.
     */
    public String getSid(String key) {
        return sidsMap.get(key);
    }

    public String getToken() {
        if ( TextUtils.isEmpty(token) ) {
            // A null or empty token falls back to the default from TokenUtils.
            return TokenUtils.getDefaultToken();
        }
        return token;
    }

    public VideoChannelChangeListener getVideoChannelChangeListener() {
        return videoChannelChangeListener;
    }

    public VideoChannelCustomer getVideoChannelCustomer() {
        return videoChannelCustomer;
    }

    public void init(Context context, VideoConfig videoConfig) {
        // Only the application context is kept, so no Activity passed in is held for the life of
        // the process.
        appContext = context.getApplicationContext();

        // The config is applied before the player setup and before the report timer starts.
        setVideoConfig(videoConfig);

        PlayerConfig.Builder builder = new PlayerConfig.Builder();
        builder.playerFactory = new PlayerFactory();
        builder.playOnMobileNetwork = true;
        // Installs the global player configuration with the SDK's factory and playback on mobile
        // networks allowed.
        PlayerManager.setConfig(new PlayerConfig(builder, null));

        startVideoPlayRecordReportTask();
    }

    public void setAdEnable(boolean enable) {
        androidx.core.app.a_2.a(Prefs.getInstance().preferences, "", enable);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setImageLoader(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setLogEnable(boolean enable) {
        LogUtils.enabled = enable;
    }

    public void setReporter(IReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * The list is stored as given, so later changes the caller makes to it show up in
     * getSearchHotWords.
     */
    public void setSearchHotWords(List<String> searchHotWords) {
        this.searchHotWords = searchHotWords;
    }

    public void setTinyVideoDrawAdConfig(String sid) {
        putSids("sid_tiny_video_draw", sid);
    }

    public void setTinyVideoPlayingConfig(String sid, float ratio) {
        putSids("sid_tiny_video_playing", sid);
        // Only the slot id stays in this object; the ratio goes to the settings store.
        SettingsStore.setTinyVideoPlayingRatio(ratio);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVideoChannelChangeListener(VideoChannelChangeListener videoChannelChangeListener) {
        this.videoChannelChangeListener = videoChannelChangeListener;
    }

    public void setVideoChannelCustomer(VideoChannelCustomer videoChannelCustomer) {
        this.videoChannelCustomer = videoChannelCustomer;
    }

    public void setVideoConfig(VideoConfig videoConfig) {
        // A null config leaves every current setting unchanged.
        if ( videoConfig == null ) {
            return;
        }

        imageLoader = videoConfig.imageLoader;
        reporter = videoConfig.reporter;

        // This overwrites the path even with null or empty, and getDownloadPath then falls back to
        // Downloads.
        downloadPath = videoConfig.downloadPath;

        // Replaces the whole map, so slot ids set earlier through the individual setters are
        // dropped. putSids recreates the map if this is null.
        sidsMap = videoConfig.sidsMap;

        LogUtils.enabled = videoConfig.logEnable;
        androidx.core.app.a_2.a(Prefs.getInstance().preferences, "", videoConfig.adEnable);

        // Ratios and the start/end ad duration go to the settings store instead of to fields here.
        SettingsStore.setVideoStartAdRatio(videoConfig.videoStartAdRatio);
        SettingsStore.setTinyVideoPlayingRatio(videoConfig.tinyVideoPlayingRatio);
        SettingsStore.setVideoStartOrEndAdDuration(videoConfig.videoStartOrEndAdDuration);

        PrefUtils.putInt(Prefs.getInstance().preferences, "", videoConfig.videoPlayingAdInterval);
        PrefUtils.putInt(Prefs.getInstance().preferences, "", videoConfig.videoDetailAdInterval);
    }

    public void setVideoDetailAdConfig(String sid, int interval) {
        putSids("sid_video_detail_list", sid);
        PrefUtils.putInt(Prefs.getInstance().preferences, "", interval);
    }

    public void setVideoDownloadAdConfig(String sid ) {
        putSids("sid_video_download", sid);
    }

    public void setVideoListAdConfig(String sid) {
        putSids("sid_video_list", sid);
    }

    public void setVideoPlayingAdConfig(String sid, int intervalMinute) {
        putSids("sid_video_playing", sid);
        PrefUtils.putInt(Prefs.getInstance().preferences, "", intervalMinute);
    }

    public void setVideoSearchAdConfig(String sid) {
        putSids("sid_search", sid);
    }

    public void setVideoStartAdConfig(float ratio) {
        SettingsStore.setVideoStartAdRatio(ratio);
    }

    public void setVideoStartOrEndAdConfig(String sid, int durationSeconds) {
        // The slot id is kept under "sid_video_end", while the duration in seconds goes to the
        // settings store.
        putSids("sid_video_end", sid);
        SettingsStore.setVideoStartOrEndAdDuration(durationSeconds);
    }
}
