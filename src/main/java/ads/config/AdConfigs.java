/*
 * Reads per-placement ad settings from the app's remote config. Each getter takes the JSON string
 * stored under its key and parses it with ApiHolder.defaultGson into the matching AdConfig
 * subclass. When the config object is absent or parsing yields null, it falls back to that
 * subclass's no-argument constructor. Every call reads the config again, so results follow the
 * current remote values.
 */
package ads.config;

import com.pelvivel.app.cylador.CylaDorApp;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;

import app.api.ApiHolder;
import java.util.function.Supplier;

public final class AdConfigs {

    /**
     * Returns a default FeedAdConfig when there is no remote config or defaultGson.fromJson returns null.
     */
    public static final FeedAdConfig getMainFeedAd() {
        AGConnectConfig firebaseRemoteConfig = CylaDorApp.getInstance().agConnectConfig;
        FeedAdConfig data = null;
        if (firebaseRemoteConfig != null) {
            String json = firebaseRemoteConfig.getValueAsString("main_feed_ad");
            // Malformed JSON makes Gson throw, and nothing here catches it; when Gson builds the
            // object through the no-argument constructor, keys missing from the JSON keep that
            // constructor's defaults and prefs-backed values.
            data = ApiHolder.defaultGson.fromJson(json, FeedAdConfig.class);
        }
        return data == null ? new FeedAdConfig() : data;
    }

    public static final SaveAlbumAdConfig getSaveToAlbumAd() {
        AGConnectConfig firebaseRemoteConfig = CylaDorApp.getInstance().agConnectConfig;
        SaveAlbumAdConfig data = null;
        if (firebaseRemoteConfig != null) {
            String json = firebaseRemoteConfig.getValueAsString("save_to_album_ad");
            data = ApiHolder.defaultGson.fromJson(json, SaveAlbumAdConfig.class);
        }
        return data == null ? new SaveAlbumAdConfig() : data;
    }

    /**
     * The remote config's JSON under [key], or a new default in the same two cases as the feed ad.
     */
    private static <T> T load(String key, Class<T> type, Supplier<T> fallback) {
        AGConnectConfig firebaseRemoteConfig = CylaDorApp.getInstance().agConnectConfig;
        T data = null;
        if (firebaseRemoteConfig != null) {
            data = ApiHolder.defaultGson.fromJson(firebaseRemoteConfig.getValueAsString(key), type);
        }
        return data == null ? fallback.get() : data;
    }

    public static final HomeReBackAdConfig getHomeReBackAd() {
        return load("home_re_back_ad", HomeReBackAdConfig.class, HomeReBackAdConfig::new);
    }

    /**
     * Uses the same class as getSaveToAlbumAd under a different key, so both fallbacks are seeded
     * from the same save-success-dialog prefs.
     */
    public static final SaveAlbumAdConfig getSuccessDialogAd() {
        return load("success_dialog_ad", SaveAlbumAdConfig.class, SaveAlbumAdConfig::new);
    }

    public static final ModifyRewardAdConfig getModifyRewardAd() {
        return load("modify_reward_ad", ModifyRewardAdConfig.class, ModifyRewardAdConfig::new);
    }

    public static final SaveRewardAdConfig getSaveRewardAd() {
        return load("save_reward_ad", SaveRewardAdConfig.class, SaveRewardAdConfig::new);
    }

    public static final SingleTimingAdConfig getOpenScrennAd() {
        return load("open_screen_ad", SingleTimingAdConfig.class, SingleTimingAdConfig::new);
    }
}
