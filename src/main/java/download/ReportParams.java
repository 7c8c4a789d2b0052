/*
 * Builds the params JSON text for an app-level report; ReportManager.submit parses it back into
 * the event's "attributes" object.
 */
package download;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportParams {

    private ReportParams() {
    }

    /**
     * The params text of an app-level report: {"pkg":..,"version":..,"type":..} as JSON.
     */
    public static String build(String packageName, String version, String type) {
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null argument is left out
            // of the text.
            json.put("pkg", packageName);
            json.put("version", version);
            json.put("type", type);
        } catch (JSONException e) {}
        return json.toString();
    }
}
