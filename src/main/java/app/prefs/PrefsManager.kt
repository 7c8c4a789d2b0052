package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.pelvivel.app.cylador.CylaDorApp

/**
 * The app's general SharedPreferences file ("app_prefs"). prefs, preferences and
 * sharedPreferences are the same object.
 */
class PrefsManager private constructor(context: Context) {

    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @JvmField
    val preferences: SharedPreferences = prefs

    @JvmField
    val sharedPreferences: SharedPreferences = prefs

    companion object {
        private val lazyInstance: PrefsManager by lazy { PrefsManager(CylaDorApp.instance) }

        @JvmStatic
        fun getInstance(): PrefsManager = lazyInstance
    }
}
