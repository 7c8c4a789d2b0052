/*
 * Seeds firstTime and lastTime from save-reward prefs; mask 60 defaults the other four fields.
 */
package ads.config;

import app.prefs.AppPrefs;

public final class SaveRewardAdConfig extends AdConfig {
    public SaveRewardAdConfig() {
        super(AppPrefs.INSTANCE.getSaveRewardAdTime(), AppPrefs.INSTANCE.getSaveRewardAdShowTimes(), 0, 0L, 0L, false, 60);
    }
}
