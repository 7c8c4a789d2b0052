package app.cylador.render;

import android.os.SystemClock;

/**
 * Uses the uptime at creation as the id.
 */
public abstract class UptimeIdItem implements video.source.AnimationFrame {

    /**
     * Items created within the same millisecond get the same id.
     */
    public final long createdUptime;

    public UptimeIdItem() {
        createdUptime = SystemClock.uptimeMillis();
    }

    @Override
    public long getId() {
        return createdUptime;
    }
}
