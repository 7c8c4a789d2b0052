/*
 * Binds the item_load_footer layout, a ConstraintLayout root with a Group, an image, a
 * ProgressBar, a Space and a progress text. inflate builds the tree and passes it to bind, which
 * requires all five children in order and throws on the first absent one; the binding keeps the
 * Group and the ProgressBar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

public final class ProgressGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * A constraintlayout Group, so setting its visibility applies to every view it references rather
   * than to the group alone.
   */
  @NonNull
  public final Group gpProgress;

  @NonNull
  public final ProgressBar progressTask;

  public ProgressGroupBinding(@NonNull ConstraintLayout root, @NonNull Group gpProgress,
      @NonNull ImageView taskProgress, @NonNull ProgressBar progressTask, @NonNull Space space,
      @NonNull TextView tvProgress) {
    this.root = root;
    this.gpProgress = gpProgress;
    this.progressTask = progressTask;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ProgressGroupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the inflated root; with attachToParent true, parent
    // must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.item_load_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gp_progress;
      Group gpProgress = ViewBindings.findChildViewById(rootView, id);
      if (gpProgress == null) {
        break missingId;
      }
      id = R.id.task_progress;
      ImageView taskProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskProgress == null) {
        break missingId;
      }
      id = R.id.progress_task;
      ProgressBar progressTask = ViewBindings.findChildViewById(rootView, id);
      if (progressTask == null) {
        break missingId;
      }
      // The Space must be present for bind to succeed, even though it is only passed to the
      // constructor and not kept.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }
      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }
      return new ProgressGroupBinding((ConstraintLayout) rootView, gpProgress, taskProgress, progressTask, space, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
