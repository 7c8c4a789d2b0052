/*
 * Binds a card that shows print size, size and title texts. bind treats the given root as a
 * CardView and resolves three text views by id in order. It returns a binding, or throws with the
 * name of the first id not found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class SizeInfoBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView sizePrintText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView titleText;

  public SizeInfoBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView sizePrintText, @NonNull TextView sizeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.sizePrintText = sizePrintText;
    this.sizeText = sizeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SizeInfoBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a CardView fails at once with
    // ClassCastException.
    CardView cardView = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.tv_id_print_size;
      TextView sizePrintText = ViewBindings.findChildViewById(rootView, id);
      if (sizePrintText == null) {
        break missingId;
      }

      id = R.id.tv_id_size;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      // The title id comes from another package's R class rather than the app's, so the layout
      // must use that same id for the lookup to match.
      id = com.huawei.hms.pay.R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The same CardView is passed twice, as the root and as the cardView argument.
      return new SizeInfoBinding((CardView) rootView, cardView, sizePrintText, sizeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
