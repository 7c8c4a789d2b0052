package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout with a constraint Group and a ProgressBar. The Group lets its
 * member views be shown or hidden together.
 */
public final class ProgressGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Group gpProgress;

  @NonNull
  public final ProgressBar progressTask;

  /**
   * taskProgress, space and tvProgress are not stored. Only root, gpProgress and progressTask
   * become fields.
   */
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
}
