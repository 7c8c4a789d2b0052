package download

import android.content.Context
import android.content.SharedPreferences

/**
 * Persistent string values of the device records, kept in the private preferences file
 * "device_record". Writes are applied asynchronously.
 */
class DeviceRecord private constructor(private val prefs: SharedPreferences) {

    fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        @Volatile
        private var instance: DeviceRecord? = null

        /** One instance per process, built on the application context. */
        fun instance(context: Context): DeviceRecord =
            instance ?: synchronized(this) {
                instance ?: DeviceRecord(
                    context.applicationContext.getSharedPreferences("device_record", Context.MODE_PRIVATE)
                ).also { instance = it }
            }
    }
}
