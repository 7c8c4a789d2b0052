/*
 * Replaces MMKV on the JVM with a Robolectric shadow whose values live in one static map.
 * defaultMMKV builds a single MMKV object once and returns it on every call. Each put writes into
 * the map and returns that object as the editor, so chained calls land in the same shadow. Values
 * last until reset or clearAll empties the map.
 */
package testsupport;

import android.content.Context;
import android.content.SharedPreferences;
import com.tencent.mmkv.MMKV;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

/**
 * MMKV's native library does not load on the JVM: this shadow keeps the default instance's values
 * in memory; tests call reset() after each test, as Robolectric calls no resetter of a configured shadow.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<String, Object> values = new HashMap<>();
    private static MMKV defaultInstance;

    @Resetter
    public static void reset() {
        // Only the values go; defaultInstance is kept, so the next test gets the same MMKV object.
        values.clear();
    }

    @Implementation
    protected static String initialize(Context context) {
        return context.getFilesDir() + "/mmkv";
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        if (defaultInstance == null) {
            // Built through MMKV's constructor that takes a long, so no native code runs.
            defaultInstance = ReflectionHelpers.callConstructor(MMKV.class,
                    ReflectionHelpers.ClassParameter.from(long.class, 1L));
        }
        return defaultInstance;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(String key, T defaultValue) {
        // containsKey rather than a null check, so a stored null comes back as null and not as the
        // default. A key read as another type than it was written throws ClassCastException in the
        // caller.
        return values.containsKey(key) ? (T) values.get(key) : defaultValue;
    }

    private SharedPreferences.Editor put(String key, Object value) {
        values.put(key, value);
        // This is null if defaultMMKV has not yet been called.
        return defaultInstance;
    }

    @Implementation protected String getString(String key, String defaultValue) { return get(key, defaultValue); }
    @Implementation protected int getInt(String key, int defaultValue) { return get(key, defaultValue); }
    @Implementation protected long getLong(String key, long defaultValue) { return get(key, defaultValue); }
    @Implementation protected float getFloat(String key, float defaultValue) { return get(key, defaultValue); }
    @Implementation protected boolean getBoolean(String key, boolean defaultValue) { return get(key, defaultValue); }
    @Implementation protected SharedPreferences.Editor putString(String key, String value) { return put(key, value); }
    @Implementation protected SharedPreferences.Editor putInt(String key, int value) { return put(key, value); }
    @Implementation protected SharedPreferences.Editor putLong(String key, long value) { return put(key, value); }
    @Implementation protected SharedPreferences.Editor putFloat(String key, float value) { return put(key, value); }
    @Implementation protected SharedPreferences.Editor putBoolean(String key, boolean value) { return put(key, value); }
    /**
     * A no-op, because put has already stored the value.
     */
    @Implementation protected void apply() { }
    @Implementation protected void clearAll() { values.clear(); }
}
