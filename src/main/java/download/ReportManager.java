package download;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.click.SdkConfig;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queues app events and sends them to the report server as one JSON POST,
 * {"events":[{eventId, type, action, level, attributes, ts, device fields...}, ...]}, on the
 * TaskRunner thread. A batch goes out when BATCH_SIZE events are queued or a task is submitted.
 * Events of a batch that could not be sent go back to the queue for the next batch.
 */
public final class ReportManager {

    public static final String BASE_URL = System.getProperty("cylador.reportBaseUrl", "https://report.example");
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /** Events per batch, as the app's behaviour report (app.click.ReportTask) reads them. */
    private static final int BATCH_SIZE = 5;
    /** Unsent events kept at most; the oldest are dropped beyond this. */
    private static final int MAX_PENDING = 200;

    private static volatile ReportManager instance;

    public final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final List<JSONObject> pending = new ArrayList<>();

    private ReportManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager(context);
                }
            }
        }
        return instance;
    }

    /** Queues one event; params is its attributes as JSON text (or plain text). */
    public void enqueue(String eventName, int type, int action, int level, String params) {
        JSONObject event = event(eventName, type, action, level, params, 1);
        boolean full;
        synchronized (pending) {
            pending.add(event);
            full = pending.size() >= BATCH_SIZE;
        }
        if (full) {
            flush(1);
        }
    }

    /** Sends the task together with everything queued, trying up to attempts times. */
    public void submit(ReportTask task, int attempts) {
        JSONObject event = event(null, task.type, task.action, task.level, task.params, task.count);
        synchronized (pending) {
            pending.add(event);
        }
        flush(attempts);
    }

    /**
     * Asks the report server for this app's switches, GET sdk/config?app=package, answered as
     * {"status": 1 while reporting is on, "enable": 1 while ads are on} in the envelope's data;
     * null when the server cannot be reached or keeps no switches for the app.
     */
    public SdkConfig fetchSdkConfig() {
        HttpUrl url = HttpUrl.get(BASE_URL).newBuilder("sdk/config")
                .addQueryParameter("app", context.getPackageName()).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            JSONObject data = new JSONObject(response.body().string()).optJSONObject("data");
            return data == null ? null
                    : new SdkConfig(null, null, null, null, null, null, data.optInt("status"), data.optInt("enable"));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static JSONObject event(String eventName, int type, int action, int level, String params, int count) {
        JSONObject event = new JSONObject();
        try {
            if (eventName != null) {
                event.put("eventId", eventName);
            }
            event.put("type", type);
            event.put("action", action);
            event.put("level", level);
            event.put("count", count);
            if (params != null) {
                Object attributes;
                try {
                    attributes = new JSONObject(params);
                } catch (JSONException e) {
                    // Plain text params (e.g. a number) are sent as they are.
                    attributes = params;
                }
                event.put("attributes", attributes);
            }
            event.put("ts", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {}
        return event;
    }

    private void flush(final int attempts) {
        final List<JSONObject> batch;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        TaskRunner.run(() -> {
            if (!send(batch, Math.max(1, attempts))) {
                synchronized (pending) {
                    pending.addAll(0, batch);
                    while (pending.size() > MAX_PENDING) {
                        pending.remove(0);
                    }
                }
            }
        });
    }

    private boolean send(List<JSONObject> batch, int attempts) {
        Map<String, String> device = new HashMap<>();
        if (ReportFlags.enabled && DeviceInfo.params != null) {
            device.putAll(DeviceInfo.params);
        }
        JSONArray events = new JSONArray();
        try {
            for (JSONObject e : batch) {
                JSONObject out = new JSONObject(e.toString());
                // Device fields use keys other than the event's own, so merging never overwrites them.
                for (Map.Entry<String, String> entry : device.entrySet()) {
                    if (!out.has(entry.getKey())) {
                        out.put(entry.getKey(), entry.getValue());
                    }
                }
                out.put("app", context.getPackageName());
                events.put(out);
            }
        } catch (JSONException e) {
            return false;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("events", events);
        } catch (JSONException e) {
            return false;
        }
        String base = BASE_URL.endsWith("/") ? BASE_URL.substring(0, BASE_URL.length() - 1) : BASE_URL;
        Request request = new Request.Builder()
                .url(base + "/")
                .post(RequestBody.create(body.toString(), JSON))
                .build();
        for (int i = 0; i < attempts; i++) {
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
