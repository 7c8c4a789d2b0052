/*
 * Runnable that resolves carrier info from the saved "m" value and the device ids. Only when the
 * owner finds the result different does it save the info and the carrier name, then refresh the
 * carrier manager.
 */
package download;

import android.content.SharedPreferences;
import android.util.Log;

public class CarrierInfoSaver implements Runnable {
	public final CarrierInfoProvider owner;
	public final SharedPreferences preferences;
	public final String carrier;
	
	public CarrierInfoSaver(CarrierInfoProvider owner, SharedPreferences preferences, String carrier) {
		this.owner = owner;
		this.preferences = preferences;
		this.carrier = carrier;
	}
	
	@Override
	public void run() {
		// A missing key reads as an empty string.
		String oldInfo = preferences.getString("m", "");
		String info = owner.resolve(oldInfo, DeviceIds.fromContext(owner.context));
		
		if (!owner.isSame(oldInfo, info)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("mn", carrier);
			editor.putString("m", info);
			boolean strict = DebugFlags.strict;
			try {
				// commit writes synchronously; a failure is swallowed, yet the log and refresh
				// below still run.
				editor.commit();
			}
			catch (Exception e) {
				// ignore
			}
		
			if (DebugFlags.debug) {
				Log.i("stat.HwInfoService", "Retrieved carrier info for Phone: carrier[" + info + "]");
			}
			CarrierManager.get(owner.context).refresh();
		}
	}
}
