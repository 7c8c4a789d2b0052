/*
 * Notification polling periods in milliseconds, read from a JSON string in preferences or, if that
 * is empty, from the bundled notify.cfg asset. Positive JSON values override the defaults below.
 * The static instance changes only through setInstance, which load does not call.
 */
package download;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyConfig implements Serializable {
	
	public static NotifyConfig instance;
	
	/**
	 * 8 * 3600 * 1000 = 28,800,000 ms, eight hours.
	 */
	public long period2G = 8 * 3600 * 1000;
	public long period3G = 8 * 3600 * 1000;
	public long periodWifi = 1 * 3600 * 1000;
	/** Others */
	public long periodDefault = 8 * 3600 * 1000;
	/**
	 * One minute in test builds, twelve hours otherwise; load never changes this or periodMinimum.
	 */
	public long periodDebug = BuildFlags.testBuild ? 1 * 60 * 1000 : 12 * 3600 * 1000;
	public long periodMinimum = 30 * 60 * 1000;
	
	/**
	 * Reads to the end in 8 KiB chunks and decodes with the platform default charset; any
	 * exception yields null. The caller closes the input.
	 */
	public static String readStream(InputStream inputStream) {
		ByteArrayOutputStream bo = null;
		try {
			bo = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = inputStream.read(buffer)) != -1)
				bo.write(buffer, 0, len);
			return bo.toString();
		} catch (Exception e) {
		} finally {
			if (bo != null) {
				try {
					bo.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}
	
	public synchronized static void setInstance(NotifyConfig i) {
		instance = i;
	}
	
	public static NotifyConfig load() {
		InputStream inputStream = null;
		String rawJson = ((TypedPreferences) PrefsHolder.instance).get("key_notify_strategy", null, TypedPreferences.stringDecoder);
		
		if (TextUtils.isEmpty(rawJson)) {
			try {
				inputStream = AppState.context.getAssets().open("notify.cfg");
				rawJson = readStream(inputStream);
			} catch (IOException e) {
				rawJson = null;
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}
			
			// Null when both preferences and the asset give nothing, or when the asset cannot be
			// opened.
			if (TextUtils.isEmpty(rawJson)) {
				return null;
			}
		}
		
		NotifyConfig config = null;
		if (!TextUtils.isEmpty(rawJson)) {
			JSONObject root;
			try {
				root = new JSONObject(rawJson);
			} catch (JSONException e) {
				// Malformed JSON also yields null instead of a default config.
				return null;
			}
			
			config = new NotifyConfig();
			long temp;
			
			// optLong gives 0 for a missing or unparseable key, so the default stays; "peroid2G":
			// 600000 sets ten minutes.
			temp = root.optLong("peroid2G");
			if (temp > 0) {
				config.period2G = temp;
			}
			temp = root.optLong("peroid3G");
			if (temp > 0) {
				config.period3G = temp;
			}
			temp = root.optLong("peroidWifi");
			if (temp > 0) {
				config.periodWifi = temp;
			}
			temp = root.optLong("peroidDef");
			if (temp > 0) {
				config.periodDefault = temp;
			}
		}
		
		return config;
	}
}
