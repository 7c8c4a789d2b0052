// Stand-in for the AppGallery Connect Remote Configuration SDK (not served by any registry): only the members this app calls.
package com.huawei.agconnect.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the defaults the app sets and whatever values it applies. fetch asks the remote-config
 * service for the project's parameters on a thread of its own and completes on the main thread.
 * The real SDK finds that service through agconnect-services.json, which is not in the tree: here
 * the system property cylador.remoteConfigBaseUrl names it (the stand-in server's ConfigRoutes);
 * without it a fetch fails.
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
        FetchTask task = new FetchTask();
        new Thread(() -> {
            ConfigValues values = null;
            Exception error = null;
            try {
                values = download();
            } catch (Exception e) {
                error = e;
            }
            ConfigValues result = values;
            Exception failure = error;
            new Handler(Looper.getMainLooper()).post(() -> task.complete(result, failure));
        }, "agc-remote-config").start();
        return task;
    }

    /** GET <base>agc/remote-config/v1/parameters: {"parameters": {name: value, ...}}. */
    private static ConfigValues download() throws Exception {
        String base = System.getProperty("cylador.remoteConfigBaseUrl");
        if (base == null) {
            throw new IOException("no remote-config service (cylador.remoteConfigBaseUrl)");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "agc/remote-config/v1/parameters").openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            JSONObject parameters = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8))
                    .getJSONObject("parameters");
            Map<String, Object> values = new HashMap<>();
            for (Iterator<String> names = parameters.keys(); names.hasNext(); ) {
                String name = names.next();
                values.put(name, parameters.getString(name));
            }
            return new ConfigValues(values);
        } finally {
            connection.disconnect();
        }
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
