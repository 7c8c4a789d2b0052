package adapter;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.util2.ViewUtilsKt;
import com.pelvivel.app.cylador.data.bean.BackendMake;

import kotlin.jvm.functions.Function1;

/**
 * Debounced click handler that passes the bound make to the owner's onDeleteClick.
 */
public final class ImageViewClickListener implements View.OnClickListener {
   public final View view;
   public final long debounceInterval;
   public final MakeWorkerAdapter holder;
   public final BackendMake make;

   public ImageViewClickListener(View view, long debounceInterval, MakeWorkerAdapter holder, BackendMake make) {
      this.view = view;
      this.debounceInterval = debounceInterval;
      this.holder = holder;
      this.make = make;
   }

   @Override
   public final void onClick(View v) {
      long now = System.currentTimeMillis();
      // Repeated clicks within the debounce interval are ignored, except on checkable views
      if (now - ViewUtilsKt.lastClickTime(this.view) > this.debounceInterval || this.view instanceof Checkable) {
         // The time is keyed by the view, so listeners on the same view share one window.
         ViewUtilsKt.setLastClickTime(this.view, now);
         // This cast throws ClassCastException unless the view is an ImageView.
         ImageView image = (ImageView) this.view;
         MakeWorkerAdapter owner = this.holder;
         BackendMake clickedMake = this.make;
         Function1 callback = owner.onDeleteClick;
         // With no callback set, the click does nothing, but it has already restarted the debounce
         // window.
         if (callback != null) {
            callback.invoke(clickedMake);
         }
      }

   }
}
