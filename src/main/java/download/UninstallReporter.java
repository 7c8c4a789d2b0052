/*
 * Sends an uninstall event, with an id and package name as JSON, through a report client created
 * once from the app context.
 */
package download;

import app.ipcheck.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class UninstallReporter {
	
	public static ReportClient reporter = ReportClient.create(AppState.context);
	
	public static boolean reportUninstall(final String id, final String pkgName) {
		// A null or blank id is not sent.
		if (id == null || id.trim().length() == 0) return false;
		try {
			JSONObject data = new JSONObject();
			data.put("id", id);
			data.put("pkgname", pkgName);
			
			if (BuildFlags.debug)
				Logger.d("reportEventStartUninstall,KEY = NRUnins,value=" + data.toString());
			// Returns whatever send reports; a JSON error returns false.
			return reporter.send("NRUnins", 0, data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
