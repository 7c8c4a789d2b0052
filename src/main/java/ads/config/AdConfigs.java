package ads.config;

import com.pelvivel.app.cylador.CylaDorApp;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;

import app.api.ApiHolder;

public final class AdConfigs {

    /**
     * Returns a default FeedAdConfig when there is no remote config or defaultGson.c returns null.
     */
    public static final FeedAdConfig getMainFeedAd() {
        AGConnectConfig firebaseRemoteConfig = CylaDorApp.getInstance().agConnectConfig;
        FeedAdConfig data = null;
        if (firebaseRemoteConfig != null) {
            String json = firebaseRemoteConfig.getValueAsString("main_feed_ad");
            data = ApiHolder.defaultGson.c(json, FeedAdConfig.class);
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
            data = ApiHolder.defaultGson.c(json, SaveAlbumAdConfig.class);
        }
        return data == null ? new SaveAlbumAdConfig() : data;
    }
}
