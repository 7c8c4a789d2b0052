/*
 * Gives typed access to the select-picture screen's views. `inflate` builds the view tree from
 * `R.layout.activity_select_picture` and passes its root to `bind`. `bind` looks up five required
 * children by id and returns them, with the root, in one object whose fields are all final. The
 * root must be a ConstraintLayout. A missing child ends in an exception that names it, so no field
 * is ever left null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.aries.ui.view.radius.RadiusTextView;
import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.widget.AppToolBar;
import com.pelvivel.app.cylador.widget.CompareView;

/** Binding of R.layout.activity_select_picture (SelectPicActivity). */
public final class ActivitySelectPictureBinding implements ViewBinding {
  /**
   * Returned by `getRoot`. `bind` casts the inflated root to ConstraintLayout, so a layout whose
   * root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppToolBar toolbar;

  @NonNull
  public final CompareView cvCompare;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ConstraintLayout clSubDesc;

  @NonNull
  public final RadiusTextView tvSelectPic;

  /**
   * Stores the views as given and checks nothing; `bind` is the path that guarantees each one was
   * found under this root.
   */
  public ActivitySelectPictureBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolBar toolbar,
      @NonNull CompareView cvCompare, @NonNull TextView tvDesc, @NonNull ConstraintLayout clSubDesc,
      @NonNull RadiusTextView tvSelectPic) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cvCompare = cvCompare;
    this.tvDesc = tvDesc;
    this.clSubDesc = clSubDesc;
    this.tvSelectPic = tvSelectPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The root's `layout_` attributes get no parent to resolve
    // against, and the caller must add `getRoot()` somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view separately below. This way `bind` gets
    // the layout's own root, not the parent that `LayoutInflater.inflate` returns when it
    // attaches. `parent` is still used to build layout params.
    View root = inflater.inflate(R.layout.activity_select_picture, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever `attachToParent` is true; with a null parent this
      // call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by id; the first missing one is reported by its resource name. */
  @NonNull
  public static ActivitySelectPictureBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after any break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.toolbar;
      AppToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cv_compare;
      CompareView cvCompare = ViewBindings.findChildViewById(rootView, id);
      if (cvCompare == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.cl_sub_desc;
      ConstraintLayout clSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (clSubDesc == null) {
        break missingId;
      }

      id = R.id.tv_select_pic;
      RadiusTextView tvSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPic == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new ActivitySelectPictureBinding((ConstraintLayout) rootView, toolbar, cvCompare, tvDesc, clSubDesc, tvSelectPic);
    }
    // Converts the numeric id into its full resource name, so the message says which view is
    // absent instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
