package download;

import android.content.Context;

/**
 * Collects the device parameters (DeviceInfo.params) in the background, so the next report can
 * send them. DeviceInfo.init builds them only once; later runs just fill in what is missing.
 */
public final class ContextTask implements Runnable {

    public final Context context;

    public ContextTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            DeviceInfo.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
