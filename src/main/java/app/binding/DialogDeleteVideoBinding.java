/*
 * Binds the delete-video dialog: a constraint root with cancel and confirm texts and a tip text.
 * Either inflate overload creates the layout and passes its root to bind. bind returns the binding
 * only when all three texts are present. Otherwise it throws a NullPointerException built from the
 * missing id's name.
 */
package app.binding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

/** Binding of R.layout.dialog_delete_video. */
public final class DialogDeleteVideoBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which keeps its ConstraintLayout
   * type.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView cancel;

  @NonNull
  public final android.widget.TextView confirm;

  @NonNull
  public final android.widget.TextView deleteTipText;

  public DialogDeleteVideoBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView cancel, @NonNull android.widget.TextView confirm, @NonNull android.widget.TextView deleteTipText) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.deleteTipText = deleteTipText;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params are applied to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens through addView, which needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_delete_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by id; the first missing one is reported by its resource name. */
  @NonNull
  public static DialogDeleteVideoBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and lands after the block, with id still naming the lookup that
    // found nothing.
    missingId: {
      id = R.id.cancel;
      android.widget.TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      android.widget.TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.delete_tip_text;
      android.widget.TextView deleteTipText = ViewBindings.findChildViewById(rootView, id);
      if (deleteTipText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogDeleteVideoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, cancel, confirm, deleteTipText);
    }
    // This String shares its name with the block label, which compiles because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
