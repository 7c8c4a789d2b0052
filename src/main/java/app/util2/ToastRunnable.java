/*
 * Runnable that shows a toast for a string resource id and duration, using AppUtils2.appContext.
 * Run it on a thread with a Looper, such as the main thread.
 */
package app.util2;

import android.widget.Toast;

public final class ToastRunnable implements Runnable {
   public final int messageResId;
   public final int duration;

   @Override
   public final void run() {
      Toast.makeText(AppUtils2.appContext, this.messageResId, this.duration).show();
   }

   public ToastRunnable(int messageResId, int duration) {
      this.messageResId = messageResId;
      this.duration = duration;
   }
}
