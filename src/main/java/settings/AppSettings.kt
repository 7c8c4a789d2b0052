package settings

import app.prefs.AppPrefs

/** Settings kept in AppPrefs under the names the object eraser reads. */
object AppSettings {
    /** True until the eraser's guide has been reached once (AppPrefs.isPhotoInPaintShowFirst). */
    var photoInPaintFirst: Boolean
        get() = AppPrefs.isPhotoInPaintShowFirst
        set(value) {
            AppPrefs.isPhotoInPaintShowFirst = value
        }
}
