package app.security

import android.os.Environment

object SecurityChecks {

    /**
     * True when shared external storage is mounted read-write and its root can be written, so
     * files under it can be created and deleted.
     */
    fun canAccessStorage(): Boolean {
        return try {
            Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED &&
                Environment.getExternalStorageDirectory().canWrite()
        } catch (e: Exception) {
            false
        }
    }
}
