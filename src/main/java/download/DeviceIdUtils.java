package download;

import android.content.Context;

import app.deviceid.DeviceIdProvider;

/**
 * Device identity for reports, taken from DeviceIdProvider (kept in the "device_token" pref and
 * mirrored to the system settings).
 */
public final class DeviceIdUtils {

    private DeviceIdUtils() {
    }

    public static String getDeviceId(Context context) {
        return DeviceIdProvider.Companion.getDeviceId(context);
    }

    /**
     * The device token ("tk") is the same stored value that DeviceIdProvider keeps as device_token.
     */
    public static String getToken(Context context) {
        return DeviceIdProvider.Companion.getDeviceId(context);
    }
}
