package adapter;

import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvivel.app.cylador.data.bean.ImageBean;

import kotlin.Triple;

import app.util2.ViewUtilsKt;

/**
 * Debounced click handler that reports holder, bean and position together to the holder's
 * onItemCheck.
 */
public final class ImageBeanClickListener implements View.OnClickListener {
   public final View view;
   public final long debounceInterval;
   public final ImageSelectItem holder;
   public final ImageBean bean;
   public final int position;

   public ImageBeanClickListener(View view, long debounceInterval, ImageSelectItem holder, ImageBean bean, int position) {
      this.view = view;
      this.debounceInterval = debounceInterval;
      this.holder = holder;
      this.bean = bean;
      // The position is fixed when the listener is built; it is stale if items move without
      // rebinding.
      this.position = position;
   }

   @Override
   public final void onClick(View v) {
      long now = System.currentTimeMillis();
      // Repeated clicks within the debounce interval are ignored, except on checkable views
      if (now - ViewUtilsKt.lastClickTime(this.view) > this.debounceInterval || this.view instanceof Checkable) {
         ViewUtilsKt.setLastClickTime(this.view, now);
         // This cast throws ClassCastException unless the view is a ConstraintLayout.
         ConstraintLayout layout = (ConstraintLayout) this.view;
         ImageSelectItem owner = this.holder;
         Triple triple = new Triple(this.holder, this.bean, this.position);
         // onItemCheck is called without a null check, so it must be set before any click.
         owner.onItemCheck.invoke(triple);
      }

   }
}
