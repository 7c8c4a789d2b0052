/*
 * Gives typed access to the views of the `activity_tran_make` layout. `inflate` builds the tree
 * and hands the root to `bind`. `bind` finds the frame container, two icons, a progress bar and
 * two ConstraintLayout Groups in turn, then wraps them with the root. The first id that cannot be
 * found stops `bind`, which throws with that id's resource name. The root must be a
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

/** Binding of R.layout.activity_tran_make (TranMakeActivity). */
public final class ActivityTranMakeBinding implements ViewBinding {
  /**
   * Returned by `getRoot`; set from the view that `bind` casts to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A ConstraintLayout Group sets visibility on every view it references, so changing this one
   * field shows or hides that whole set together.
   */
  @NonNull
  public final Group videoMakeGroup;

  /**
   * Also a Group; which views it covers is defined by the layout's referenced ids, not by this
   * class.
   */
  @NonNull
  public final Group photoEditGroup;

  public ActivityTranMakeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView closeButton, @NonNull ImageView pauseIcon, @NonNull ProgressBar progressBar,
      @NonNull Group videoMakeGroup, @NonNull Group photoEditGroup) {
    this.rootView = rootView;
    this.container = container;
    this.closeButton = closeButton;
    this.pauseIcon = pauseIcon;
    this.progressBar = progressBar;
    this.videoMakeGroup = videoMakeGroup;
    this.photoEditGroup = photoEditGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTranMakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree detached: no parent, so the root gets no parent layout params and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranMakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with `attachToParent` false even when attaching, then adds the view itself. This
    // way `bind` always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_tran_make, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when `attachToParent` is true, otherwise this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by id; the first missing one is reported by its resource name. */
  @NonNull
  public static ActivityTranMakeBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup, so the error path below knows which view failed.
    int id;
    missingId: {
      // Checked first: if `container` is absent, the message names it even when later views are
      // missing too.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.pause_icon;
      ImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.video_make_group;
      Group videoMakeGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoMakeGroup == null) {
        break missingId;
      }
      id = R.id.photo_edit_group;
      Group photoEditGroup = ViewBindings.findChildViewById(rootView, id);
      if (photoEditGroup == null) {
        break missingId;
      }
      // Reached only after all six lookups succeed; the cast requires a ConstraintLayout root.
      return new ActivityTranMakeBinding((ConstraintLayout) rootView, container, closeButton, pauseIcon,
          progressBar, videoMakeGroup, photoEditGroup);
    }
    // Maps the failing id to its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
