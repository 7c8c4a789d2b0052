package config

import android.Manifest
import android.os.Build

/**
 * Permission sets the app asks for.
 */
object PermissionConfig {
    /** Reading the user's pictures and videos: media permissions from Android 13, storage before. */
    val storagePermissions: List<String>
        get() = if (Build.VERSION.SDK_INT >= 33) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
}
