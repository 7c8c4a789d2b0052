/*
 * Binds a Kotlin property to one MMKV key, choosing the typed getter and setter from the runtime
 * type of the default. Any other type is kept as a Gson JSON string. All delegates share the
 * companion's mmkv, which must be assigned before first access.
 */
package app.prefs

import com.pelvivel.app.cylador.CylaDorApp
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PrefDelegate<T : Any>(
    private val key: String,
    private val defaultValue: T,
    private val valueType: Type? = null
) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The branch follows defaultValue, not what is stored, so a key must always be written
        // with the same type.
        val value: Any = when (defaultValue) {
            is Long -> mmkv.getLong(key, defaultValue)
            is String -> mmkv.getString(key, defaultValue)!!
            is Int -> mmkv.getInt(key, defaultValue)
            is Boolean -> mmkv.getBoolean(key, defaultValue)
            is Float -> mmkv.getFloat(key, defaultValue)
            // 存储复杂类型 List Map ...
            else -> {
                val json = mmkv.getString(key, "")
                // A missing key or empty string yields defaultValue itself, the same instance on
                // every such read.
                if (json.isNullOrEmpty()) {
                    defaultValue
                } else {
                    // Maps decode as HashMap<String, valueType> and lists as ArrayList<valueType>;
                    // without valueType, entries fall back to Gson's generic maps, lists and
                    // numbers.
                    when (defaultValue) {
                        is Map<*, *> -> CylaDorApp.gson.fromJson<Any>(json, TypeToken.getParameterized(HashMap::class.java, String::class.java, valueType ?: Any::class.java).type)
                        is List<*> -> CylaDorApp.gson.fromJson<Any>(json, TypeToken.getParameterized(ArrayList::class.java, valueType ?: Any::class.java).type)
                        else -> CylaDorApp.gson.fromJson(json, defaultValue::class.java)
                    }
                }
            }
        }
        // Unchecked under erasure, so a type mismatch only shows where the caller uses the value.
        return value as T
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Each put branch yields an editor, so the trailing apply() covers every type.
        when (value) {
            is Long -> mmkv.putLong(key, value)
            is String -> mmkv.putString(key, value)
            is Int -> mmkv.putInt(key, value)
            is Boolean -> mmkv.putBoolean(key, value)
            is Float -> mmkv.putFloat(key, value)
            else -> mmkv.putString(key, CylaDorApp.gson.toJson(value))
        }.apply()
    }

    companion object {
        /**
         * Reading this before assignment throws UninitializedPropertyAccessException.
         */
        lateinit var mmkv: MMKV
    }
}
