/*
 * Binds head_bar, a ConstraintLayout with two rounded panels, a content frame and a HeadBar view.
 * inflate creates the tree and calls bind, which resolves nine child ids in order and stores the
 * root, both panels, the frame and the HeadBar. bind either returns a binding with every field set
 * or throws a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusConstraintLayout;
import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.ui.member.vipmanager.view.HeadBar;

public final class HeadBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final RadiusConstraintLayout radiusLeft;

  @NonNull
  public final RadiusConstraintLayout radiusRight;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final HeadBar headBar;

  public HeadBarBinding(@NonNull ConstraintLayout layoutRoot, @NonNull RadiusConstraintLayout radiusLeft, @NonNull RadiusConstraintLayout radiusRight, @NonNull FrameLayout frameContent, @NonNull Guideline guideline, @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView imageView1, @NonNull HeadBar headBar, @NonNull AppCompatTextView textView, @NonNull AppCompatTextView textView1) {
    super();
    this.layoutRoot = layoutRoot;
    this.radiusLeft = radiusLeft;
    this.radiusRight = radiusRight;
    this.frameContent = frameContent;
    this.headBar = headBar;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

  @NonNull
  public static HeadBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent carries no @Nullable mark but is null when called from the one-argument inflate. That
    // is fine while attachToParent is false, but addView needs a real parent when it is true.
    View root = inflater.inflate(R.layout.head_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadBarBinding bind(@NonNull View rootView) {
    // Lookups run radius_left, radius_right, frame_content, guideline, image_view, image_view1,
    // head_bar, text_view, text_view1. Each must be found, and id keeps the one that failed.
    int id;
    missingId: {
      id = R.id.radius_left;
      RadiusConstraintLayout radiusLeft = ViewBindings.findChildViewById(rootView, id);
      if (radiusLeft == null) {
        break missingId;
      }
      id = R.id.radius_right;
      RadiusConstraintLayout radiusRight = ViewBindings.findChildViewById(rootView, id);
      if (radiusRight == null) {
        break missingId;
      }
      id = R.id.frame_content;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }
      id = R.id.guideline;
      // The declared type sets what findChildViewById returns. A view under guideline that is not
      // a Guideline therefore fails here with ClassCastException rather than yielding null.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }
      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.image_view1;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }
      id = R.id.head_bar;
      HeadBar headBar = ViewBindings.findChildViewById(rootView, id);
      if (headBar == null) {
        break missingId;
      }
      id = R.id.text_view;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.text_view1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }
      // All nine children are passed in lookup order, and rootView must be a ConstraintLayout for
      // the cast to hold.
      return new HeadBarBinding((ConstraintLayout) rootView, radiusLeft, radiusRight, frameContent,
          guideline, imageView, imageView1, headBar, textView, textView1);
    }
    // getResourceName expands the failing id to its full package:type/entry name. For example, a
    // missing head_bar gives a message ending in id/head_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
