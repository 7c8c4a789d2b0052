/*
 * Seeds firstTime and lastTime from modify-reward prefs; mask 60 defaults the other four fields.
 */
package ads.config;

import app.prefs.AppPrefs;

public final class ModifyRewardAdConfig extends AdConfig {
    public ModifyRewardAdConfig() {
        super(AppPrefs.INSTANCE.getModifyRewardAdTime(), AppPrefs.INSTANCE.getModifyRewardAdShowTimes(), 0, 0L, 0L, false, 60);
    }
}
