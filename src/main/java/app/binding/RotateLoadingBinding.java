/*
 * Connects an already inflated loading layout to its spinner image and two text views. There is no
 * inflate here, so the caller inflates the layout and passes its root to bind. bind looks the
 * children up in order and throws a NullPointerException naming the first missing id; otherwise it
 * calls the private constructor. getRoot returns the root typed as a ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding of dialog_seg_detect (app.dialog2.SegDetectDialog): the spinning head image and the two
 * progress texts.
 */
public final class RotateLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvDetecting;

  @NonNull
  public final TextView tvCurrentProcess;

  private RotateLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLoading,
      @NonNull TextView tvDetecting, @NonNull TextView tvCurrentProcess) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvDetecting = tvDetecting;
    this.tvCurrentProcess = tvCurrentProcess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RotateLoadingBinding bind(@NonNull View rootView) {
    // Tracks the id in flight so the error can name it. Breaking out of the labelled block skips
    // the return and falls through to the throw; for example, a missing tv_detecting leaves id at
    // R.id.tv_detecting.
    int id;
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }
      id = R.id.tv_detecting;
      TextView tvDetecting = ViewBindings.findChildViewById(rootView, id);
      if (tvDetecting == null) {
        break missingId;
      }
      id = R.id.tv_current_process;
      TextView tvCurrentProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentProcess == null) {
        break missingId;
      }
      // The cast requires the layout's top view to be a ConstraintLayout.
      return new RotateLoadingBinding((ConstraintLayout) rootView, ivLoading, tvDetecting, tvCurrentProcess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
