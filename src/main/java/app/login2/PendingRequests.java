/*
 * A single static, process-wide list of PlPageListener objects shared by all its users.
 */
package app.login2;

import com.callaren.phonelogin.data.PlPageListener;

import java.util.ArrayList;

public abstract class PendingRequests {
    public static final ArrayList<PlPageListener> listeners = new ArrayList<>();
}
