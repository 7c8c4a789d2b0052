/*
 * Binds the video-cancel dialog layout to its cancel, close and confirm controls and its message
 * text. Both inflate overloads end in bind, which checks four ids in order (cancel, close,
 * confirm, text_view). It then either calls the public constructor or throws a
 * NullPointerException naming the first absent id. Field types are written fully qualified instead
 * of imported.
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

/** Binding of R.layout.dialog_video_cancel. */
public final class VideoCancelBinding implements ViewBinding {
  /**
   * Private; the dialog's top view is exposed only through getRoot.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView cancel;

  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final android.widget.TextView confirm;

  @NonNull
  public final android.widget.TextView textView;

  /**
   * Public and performs no null checks, so direct callers must pass four non-null views that
   * belong to the same dialog.
   */
  public VideoCancelBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView cancel, @NonNull android.widget.ImageView close, @NonNull android.widget.TextView confirm, @NonNull android.widget.TextView textView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.confirm = confirm;
    this.textView = textView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, leaving the caller to put the root into a window
   * or container.
   */
  @NonNull
  public static VideoCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes layout params during inflation. attachToParent true with a null parent
   * makes addView throw NullPointerException.
   */
  @NonNull
  public static VideoCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by id; the first missing one is reported by its resource name. */
  @NonNull
  public static VideoCancelBinding bind(@NonNull View rootView) {
    // For example, if close is missing, cancel has already passed and id is R.id.close when the
    // block exits to the throw.
    int id;
    missingId: {
      id = R.id.cancel;
      android.widget.TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      android.widget.ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      android.widget.TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.text_view;
      android.widget.TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new VideoCancelBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, cancel, close, confirm, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
