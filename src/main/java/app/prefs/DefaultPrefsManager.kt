package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.pelvivel.app.cylador.CylaDorApp

/**
 * The app's default SharedPreferences file, which holds the activity-time bookkeeping of the
 * event reporter. prefs and sharedPreferences are the same object.
 */
class DefaultPrefsManager private constructor(context: Context) {

    @JvmField
    val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmField
    val sharedPreferences: SharedPreferences = prefs

    companion object {
        private val lazyInstance: DefaultPrefsManager by lazy { DefaultPrefsManager(CylaDorApp.instance) }

        @JvmStatic
        fun getInstance(): DefaultPrefsManager = lazyInstance

        /** Minutes the app has been in use today ("ap_t_a_t_d"). */
        @JvmStatic
        fun getTotalActiveTime(): Long = lazyInstance.prefs.getLong("ap_t_a_t_d", 0)
    }
}
