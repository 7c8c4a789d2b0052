package download;

import android.content.pm.ApplicationInfo;

import com.pelvivel.app.cylador.CylaDorApp;

/**
 * Build switches of the download module. debug turns on its extra logging; it is true when the app
 * was built debuggable, read once when this class is first used (after the app has started).
 */
public final class BuildFlags {
    public static final boolean debug =
            (CylaDorApp.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

    private BuildFlags() {
    }
}
