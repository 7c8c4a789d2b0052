/*
 * Holds the ConstraintLayout root of the activity_guide layout with its ViewPager2 and next
 * TextView. inflate creates the tree and calls bind, which returns a holder only when both views
 * are found and otherwise throws a NullPointerException naming the missing ID.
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
import androidx.viewpager2.widget.ViewPager2;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding for the guide screen: the page pager and the next button.
 */
public final class GuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView tvNext;

  /**
   * Public, so a holder can also be built without bind; the constructor does no lookup or null
   * check of its own.
   */
  public GuideBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 viewPager,
      @NonNull TextView tvNext) {
    this.root = root;
    this.viewPager = viewPager;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout inflated is activity_guide; parent only lends layout parameters, and addView does
    // the attaching.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideBinding bind(@NonNull View rootView) {
    int id = R.id.view_pager;
    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
    if (viewPager != null) {
      // id is reassigned before the second lookup, so when tv_next is missing the error names it
      // rather than view_pager.
      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext != null) {
        return new GuideBinding((ConstraintLayout) rootView, viewPager, tvNext);
      }
    }
    // Reached when either lookup failed; id holds the one that did.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
