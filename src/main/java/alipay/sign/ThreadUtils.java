/*
 * Provides a static Handler bound to the main looper, so code on any thread can post work to the
 * UI thread.
 */
package alipay.sign;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

public final class ThreadUtils {
    public static final Handler mainHandler;

    static {
        Executors.newCachedThreadPool();
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
