// Stand-in for the AppGallery Connect Remote Configuration SDK (not served by any registry): only the members this app calls.
package com.huawei.agconnect.remoteconfig;

import com.huawei.hmf.tasks.CompletedTask;
import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the defaults the app sets and whatever values it applies. fetch completes at once with no
 * remote values, so the app always reads its own defaults.
 */
public class AGConnectConfig {
    private static final AGConnectConfig INSTANCE = new AGConnectConfig();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> applied = new HashMap<>();

    private AGConnectConfig() {
    }

    public static AGConnectConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void applyDefault(Map<String, ?> defaultValues) {
        defaults.clear();
        if (defaultValues != null) {
            for (Map.Entry<String, ?> entry : defaultValues.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    defaults.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public Task<ConfigValues> fetch(long intervalSeconds) {
        return CompletedTask.success(new ConfigValues(Collections.<String, Object>emptyMap()));
    }

    public synchronized void apply(ConfigValues values) {
        if (values != null) {
            applied.putAll(values.values);
        }
    }

    public synchronized Map<String, Object> getMergedAll() {
        Map<String, Object> merged = new LinkedHashMap<>(defaults);
        merged.putAll(applied);
        return merged;
    }

    /** The applied value, else the app's default, else "". */
    public synchronized String getValueAsString(String key) {
        Object value = applied.containsKey(key) ? applied.get(key) : defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
