/*
 * Seeds only firstTime from splash-open prefs; mask 62 also defaults lastTime to 0.
 */
package ads.config;

import app.prefs.AppPrefs;

public final class SingleTimingAdConfig extends AdConfig {
    public SingleTimingAdConfig() {
        super(AppPrefs.INSTANCE.getSplashActivityOpenAdTime(), 0L, 0, 0L, 0L, false, 62);
    }
}
