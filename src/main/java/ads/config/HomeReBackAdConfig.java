/*
 * Seeds firstTime and lastTime from home-main prefs; mask 60 defaults the other four fields.
 */
package ads.config;

import app.prefs.AppPrefs;

public final class HomeReBackAdConfig extends AdConfig {
    public HomeReBackAdConfig() {
        super(AppPrefs.INSTANCE.getHomeMainAdTime(), AppPrefs.INSTANCE.getHomeMainAdShowTimes(), 0, 0L, 0L, false, 60);
    }
}
