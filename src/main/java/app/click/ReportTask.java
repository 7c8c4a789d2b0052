/*
 * Runs one of two jobs, picked by the int given to the constructor. Kind 0 uploads stored behavior
 * events, and any other kind posts a TransparentSelectEvent. For an upload it reads events from
 * ReportDataStore and turns each one into a map. The map holds the event id, any attributes and
 * the device fields from prepareDeviceInfo. The maps go into a JSONArray that is sent through a
 * ReportHolder, together with the list of event ids. The shared ReportStatus.requesting flag stops
 * a second upload from starting while it stays true.
 */
package app.click;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.milavia.report.sdk.ReportDataStore;
import com.milavia.report.sdk.ReportHolder;
import com.milavia.report.sdk.ReportParams;
import com.milavia.report.sdk.ReportStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

import app.util2.AppUtils;
import appinfo.AppInfo;
import app.mediaedit.BackgroundPanelFragment;
import event.TransparentSelectEvent;

import static logger.ReportLog.logDebug;

public final class ReportTask implements Runnable {

    /**
     * Chooses the branch in run: 0 means upload, and every other value falls through to the
     * default branch.
     */
    public final int kind;

    /**
     * A shared kind-0 instance. The task holds no state beyond kind, so the same instance can be
     * run again and again.
     */
    public static final ReportTask reportTask = new ReportTask(0);
    public static final ReportTask defaultTask = new ReportTask(1);

    public ReportTask(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Checked before any store query or network call. When the flag is set the run
                // just returns and queues nothing, so the stored events wait for a later run.
                if (ReportStatus.requesting) {
                    logDebug("Pre behavior report is requesting, will pending");
                    return;
                }
                List<BehaviorEvent> oldEvents = ReportDataStore.getInstance(Analytics.context)
                        .queryList("behavior_event", "5");
                // Returning on an empty list means no empty array is sent and the requesting flag
                // is left as it was.
                if (oldEvents.isEmpty()) {
                    logDebug("The behavior report data is empty");
                    return;
                }
                List<Map<String, Object>> reportEvents = new ArrayList<>();
                List<Long> events = new ArrayList<>();
                // Each event gets its own copy of the device fields. So a batch of three events
                // gives three maps, each with the same w, h, model and other keys next to its own
                // eventId.
                for (BehaviorEvent event : oldEvents) {
                    Map<String, Object> eventMap = new HashMap<>();
                    eventMap.put("eventId", event.eventId);
                    if (event.attributes != null) {
                        eventMap.put("attributes", event.attributes);
                    }
                    eventMap.putAll(prepareDeviceInfo());
                    reportEvents.add(eventMap);
                    // Ids are added in the same order as the maps, so element i of the id list
                    // passed to ReportParams matches element i of the JSON array.
                    events.add(event.id);
                }
                JSONArray array = new JSONArray(reportEvents);
                ReportHolder reportTask = new ReportHolder("https://report.example/",
                        array, new ReportParams(events));
                // The flag is raised just before send, so the early return above blocks
                // overlapping uploads for as long as it stays true.
                ReportStatus.requesting = true;
                reportTask.send();
                break;

            // Every kind other than 0, including the defaultTask instance, lands here and only
            // posts a TransparentSelectEvent through AppUtils.
            default:
                int defaultTab = BackgroundPanelFragment.DEFAULT_TAB;
                AppUtils.postEvent(new TransparentSelectEvent());
                break;
        }
    }

    // Device and app attributes attached to every reported event.
    private static Map<String, String> prepareDeviceInfo() {
        Context context = Analytics.context;
        Map<String, String> deviceInfo = new HashMap<>();
        // Screen width and height are read from the current display metrics on every call, not
        // cached.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        deviceInfo.put("w", String.valueOf(displayMetrics.widthPixels));
        deviceInfo.put("h", String.valueOf(displayMetrics.heightPixels));
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("manu", Build.MANUFACTURER);
        deviceInfo.put("brand", Build.BRAND);
        deviceInfo.put("sysv", String.valueOf(Build.VERSION.SDK_INT));
        deviceInfo.put("locale", Locale.getDefault().getCountry());
        deviceInfo.put("opcode", Analytics.getDeviceInfo().getOperatorCode());
        deviceInfo.put("net", String.valueOf(DeviceUtils.getNetworkType(context)));
        deviceInfo.put("sdkna", "4.0.7");
        deviceInfo.put("appv", AppInfo.getVersionCode(context));
        deviceInfo.put("appvn", AppInfo.getVersionName(context));
        deviceInfo.put("app", context.getPackageName());
        deviceInfo.put("anid", Analytics.getDeviceInfo().getAndroidId());
        deviceInfo.put("oaid", Analytics.oaid);
        // The encoded Android id is worked out once and kept in DeviceCode.androidCode. Later
        // calls reuse it while it is non-empty.
        if (TextUtils.isEmpty(DeviceCode.androidCode)) {
            DeviceCode.androidCode = AppInfo.encodeId(Analytics.getDeviceInfo().getAndroidId());
        }
        deviceInfo.put("a_code", DeviceCode.androidCode);
        deviceInfo.put("o_code", DeviceCode.oaidCode());
        // The token and tk keys both hold the value returned by Analytics.getToken.
        deviceInfo.put("token", Analytics.getToken());
        deviceInfo.put("tk", Analytics.getToken());
        deviceInfo.put("plat", "a");
        deviceInfo.put("channel", DeviceUtils.getChannel(context));
        // The timestamp is taken on each call, so the event maps in one batch can carry slightly
        // different ts values.
        deviceInfo.put("ts", String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(null)) {
            deviceInfo.put("userId", null);
        }
        // jchannel is added only when it is non-empty, so the key is left out rather than sent
        // blank.
        String jChannel = Analytics.getJChannel();
        if (!TextUtils.isEmpty(jChannel)) {
            deviceInfo.put("jchannel", jChannel);
        }
        return deviceInfo;
    }

}
