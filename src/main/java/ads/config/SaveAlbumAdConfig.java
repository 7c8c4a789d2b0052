/*
 * Seeds firstTime and lastTime from save-success-dialog prefs; mask 60 defaults the other four
 * fields.
 */
package ads.config;

import app.prefs.AppPrefs;

public final class SaveAlbumAdConfig extends AdConfig {
    public SaveAlbumAdConfig() {
        super(AppPrefs.INSTANCE.getSaveSuccessDialogAdTime(), AppPrefs.INSTANCE.getSaveSuccessDialogAdShowTimes(), 0, 0L, 0L, false, 60);
    }
}
