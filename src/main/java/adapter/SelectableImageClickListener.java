package adapter;

import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ItemShapeImageBinding;

import com.pelvivel.app.cylador.data.bean.ImageBean;

import kotlin.Pair;

import app.util2.ViewUtilsKt;

/**
 * In checked mode a click toggles the bean's selection; otherwise it opens the bean through
 * checkListener.
 */
public final class SelectableImageClickListener implements View.OnClickListener {
   public final View view;
   public final long debounceInterval;
   public final ResourceManagerAdapter owner;
   public final ImageBean bean;
   public final ItemShapeImageBinding binding;

   public SelectableImageClickListener(View view, long debounceInterval, ResourceManagerAdapter owner, ImageBean bean, ItemShapeImageBinding binding) {
      this.view = view;
      this.debounceInterval = debounceInterval;
      this.owner = owner;
      this.bean = bean;
      this.binding = binding;
   }

   @Override
   public final void onClick(View v) {
      long now = System.currentTimeMillis();
      // Repeated clicks within the debounce interval are ignored, except on checkable views
      if (now - ViewUtilsKt.lastClickTime(this.view) > this.debounceInterval || this.view instanceof Checkable) {
         ViewUtilsKt.setLastClickTime(this.view, now);
         ConstraintLayout layout = (ConstraintLayout) this.view;
         // checked is read at click time, so switching modes applies to existing rows without
         // rebinding.
         if (this.owner.checked) {
            ImageBean current = this.bean;
            // The bean is flipped first so that the title view and the callback both see the new
            // state.
            current.setSelect(current.isSelect() ^ true);
            this.binding.titleText.setSelected(this.bean.isSelect());
            ResourceManagerAdapter adapter = this.owner;
            // onItemCheck has no null check; it must be set whenever checked mode can be on.
            adapter.getOnItemCheck().invoke(new Pair(adapter, this.bean));
         } else {
            ResourceManagerAdapter.ItemCheckListener listener = this.owner.getCheckListener();
            // With no listener, the click does nothing, but the debounce time is already recorded.
            if (listener != null) {
               listener.onItemSelected(this.bean);
            }
         }
      }

   }
}
