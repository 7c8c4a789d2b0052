/*
 * ConfigRoutes: the stand-in server's answer for the AppGallery Connect remote-configuration service, which no
 * registry serves: the parameters that the project keeps in its console, fetched by the AGConnectConfig
 * stand-in (setting cylador.remoteConfigBaseUrl). It is not part of the app and keeps its data in memory.
 *
 * GET <base>agc/remote-config/v1/parameters -> {"parameters": {name: value, ...}}, every value a string. Its data
 * are the ad configs that ads.config.AdConfigs reads, each the JSON of AdConfig's fields (FeedAdConfig adds
 * interval_count); times are in milliseconds.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class ConfigRoutes {
    private ConfigRoutes() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        Map<String, String> parameters = new LinkedHashMap<>();
        JsonObject feed = adConfig(true, 60_000L, 5, 100_800_000L);
        feed.addProperty("interval_count", 6);
        parameters.put("main_feed_ad", feed.toString());
        parameters.put("save_to_album_ad", adConfig(true, 300_000L, 3, 100_800_000L).toString());
        routes.put("GET /agc/remote-config/v1/parameters", call -> {
            JsonObject values = new JsonObject();
            parameters.forEach(values::addProperty);
            JsonObject answer = new JsonObject();
            answer.add("parameters", values);
            return answer;
        });
    }

    private static JsonObject adConfig(boolean on, long intervalTime, int maxShowCount, long protectTime) {
        JsonObject config = new JsonObject();
        config.addProperty("ad_switch", on);
        config.addProperty("interval_time", intervalTime);
        config.addProperty("max_show_count", maxShowCount);
        config.addProperty("protect_time", protectTime);
        return config;
    }
}
