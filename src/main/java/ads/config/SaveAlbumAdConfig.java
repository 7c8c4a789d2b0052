package ads.config;

import app.prefs.AppPrefs;

public final class SaveAlbumAdConfig extends AdConfig {
    /**
     * Mask 60 keeps the two pref values; the other four fields use defaults.
     */
    public SaveAlbumAdConfig() {
        super(((Number)AppPrefs.successDialogAdTime.getValue(AppPrefs.INSTANCE, AppPrefs.properties[16])).longValue(), ((Number)AppPrefs.successDialogAdShowTimes.getValue(AppPrefs.INSTANCE, AppPrefs.properties[17])).longValue(), 0, 0L, 0L, false, 60);
    }
}
