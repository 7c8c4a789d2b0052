package download;

/**
 * Switches of the event reporter. enabled turns on collecting the device parameters (DeviceInfo)
 * that are sent with every reported event; while it is false events go out without them.
 */
public final class ReportFlags {
    public static boolean enabled = true;

    private ReportFlags() {
    }
}
