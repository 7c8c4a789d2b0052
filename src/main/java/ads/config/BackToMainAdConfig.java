/*
 * Seeds firstTime and lastTime from back-to-main prefs; mask 60 defaults the other four fields.
 */
package ads.config;

import app.prefs.AppPrefs;

public final class BackToMainAdConfig extends AdConfig {
    public BackToMainAdConfig() {
        super(AppPrefs.INSTANCE.getBackToMainAdTime(), AppPrefs.INSTANCE.getBackToMainAdShowTimes(), 0, 0L, 0L, false, 60);
    }
}
