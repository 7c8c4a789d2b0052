/*
 * Stateless dialog cancel listener that does nothing. Share INSTANCE instead of creating new
 * objects.
 */
package app.util2;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {

   public static final NoOpCancelListener INSTANCE = new NoOpCancelListener();

   @Override
   public final void onCancel(DialogInterface dialogInterface) {

   }
}
