package download;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChecksumMap extends LinkedHashMap<String, String> {

    public String label;
    public String extraInfo = null;
    public String fileName = null;

    /**
     * Putting "download" also stores a "checksum" copy with work set to "checksum". A value that
     * is not JSON stores only "download".
     */
    @Override
    public String put(String key, String value) {
        String ret = super.put(key, value);
        if (!"download".equals(key)) {
            return ret;
        }
        try {
            JSONObject ob = new JSONObject(value);
            ob.put("work", "checksum");
            super.put("checksum", ob.toString());
        } catch (JSONException ignored) { }
        return ret;
    }
}
