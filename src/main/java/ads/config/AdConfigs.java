package ads.config;

import com.pelvivel.app.cylador.CylaDorApp;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;

import app.api.ApiHolder;

public final class AdConfigs {

    /**
     * Returns a default FeedAdConfig when there is no remote config or defaultGson.fromJson returns null.
     */
    public static final FeedAdConfig getMainFeedAd() {
        AGConnectConfig firebaseRemoteConfig = CylaDorApp.getInstance().agConnectConfig;
        FeedAdConfig data = null;
        if (firebaseRemoteConfig != null) {
            String json = firebaseRemoteConfig.getValueAsString("main_feed_ad");
            data = ApiHolder.defaultGson.fromJson(json, FeedAdConfig.class);
        }
        return data == null ? new FeedAdConfig() : data;
    }

    /**
     * Returns a default in the same two cases as the feed ad.
     */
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
     * Returns a default in the same two cases as the feed ad.
     */
    public static final DualTimingAdConfig getHomeReBackAd() {
        AGConnectConfig firebaseRemoteConfig = CylaDorApp.getInstance().agConnectConfig;
        DualTimingAdConfig data = null;
        if (firebaseRemoteConfig != null) {
            String json = firebaseRemoteConfig.getValueAsString("home_re_back_ad");
            data = ApiHolder.defaultGson.fromJson(json, DualTimingAdConfig.class);
        }
        return data == null ? new DualTimingAdConfig() : data;
    }

    /**
     * Returns a default in the same two cases as the feed ad.
     */
    public static final SaveAlbumAdConfig getSuccessDialogAd() {
        AGConnectConfig firebaseRemoteConfig = CylaDorApp.getInstance().agConnectConfig;
        SaveAlbumAdConfig data = null;
        if (firebaseRemoteConfig != null) {
            String json = firebaseRemoteConfig.getValueAsString("success_dialog_ad");
            data = ApiHolder.defaultGson.fromJson(json, SaveAlbumAdConfig.class);
        }
        return data == null ? new SaveAlbumAdConfig() : data;
    }

    /**
     * Returns a default in the same two cases as the feed ad.
     */
    public static final ThirdDualTimingAdConfig getModifyRewardAd() {
        AGConnectConfig firebaseRemoteConfig = CylaDorApp.getInstance().agConnectConfig;
        ThirdDualTimingAdConfig data = null;
        if (firebaseRemoteConfig != null) {
            String json = firebaseRemoteConfig.getValueAsString("modify_reward_ad");
            data = ApiHolder.defaultGson.fromJson(json, ThirdDualTimingAdConfig.class);
        }
        return data == null ? new ThirdDualTimingAdConfig() : data;
    }

    /**
     * Returns a default in the same two cases as the feed ad.
     */
    public static final FourthDualTimingAdConfig getSaveRewardAd() {
        AGConnectConfig firebaseRemoteConfig = CylaDorApp.getInstance().agConnectConfig;
        FourthDualTimingAdConfig data = null;
        if (firebaseRemoteConfig != null) {
            String json = firebaseRemoteConfig.getValueAsString("save_reward_ad");
            data = ApiHolder.defaultGson.fromJson(json, FourthDualTimingAdConfig.class);
        }
        return data == null ? new FourthDualTimingAdConfig() : data;
    }

    /**
     * Returns a default in the same two cases as the feed ad.
     */
    public static final SingleTimingAdConfig getOpenScrennAd() {
        AGConnectConfig firebaseRemoteConfig = CylaDorApp.getInstance().agConnectConfig;
        SingleTimingAdConfig data = null;
        if (firebaseRemoteConfig != null) {
            String json = firebaseRemoteConfig.getValueAsString("open_screen_ad");
            data = ApiHolder.defaultGson.fromJson(json, SingleTimingAdConfig.class);
        }
        return data == null ? new SingleTimingAdConfig() : data;
    }
}
