/*
 * Keeps SDK flags and identifiers in one SharedPreferences file and exposes each one as a
 * delegated property of a singleton. Every property is a PrefProperty that passes its key to a
 * read lambda and a write callback, both built by the two factory methods. Nothing is cached, so
 * each get reads the preferences again.
 */
package alipay.sign

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object PayPreferences {
    /**
     * Because this is lazy, the context is only read on the first property access, so
     * PayManager.context must be set by then.
     */
    val preferences: SharedPreferences by lazy { PayManager.context.getSharedPreferences("pay_sdk", 0) }
    var isFirstOpen: Boolean by createBooleanProperty("k_isfstop", true)
    var hasRegister: Boolean by createBooleanProperty("k_hasregis", null)
    var isVip: Boolean by createBooleanProperty("k_isvpi", null)
    var isLogin: Boolean by createBooleanProperty("k_islgin", null)
    var pushDeviceToken: String? by createStringProperty("k_pualdtk")
    var notificationSwitch: Boolean by createBooleanProperty("k_notienble", true)
    var deviceToken: String? by createStringProperty("k_pdtk")
    var userId: String? by createStringProperty("k_uid")

    /**
     * A null default reads as false, so hasRegister, isVip and isLogin start false while
     * isFirstOpen and notificationSwitch start true. apply() makes the new value visible to the
     * next read at once.
     */
    fun createBooleanProperty(key: String, default: Boolean?): PrefProperty<Boolean> {
        return PrefProperty(key, { preferences.getBoolean(it, default ?: false) }, { k, v -> preferences.edit().putBoolean(k, v).apply() })
    }

    fun createStringProperty(key: String): PrefProperty<String?> {
        // A missing key reads as null, and writes go to PrefStringWriter.
        return PrefProperty(key, { preferences.getString(it, null) }, PrefStringWriter(this))
    }

    // Delegate backed by a preference key; falls back to the property name when no key is given.
    class PrefProperty<V>(val key: String?, val decoder: (String) -> V, val encoder: (String, V) -> Unit) : ReadWriteProperty<Any, V> {
        override fun getValue(thisRef: Any, property: KProperty<*>): V {
            return decoder(key?:property.name)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
            encoder(key?:property.name, value)
        }

    }
}
