/*
 * Inflates and binds the quad_panel layout. Its ConstraintLayout root holds four numbered
 * sub-layouts plus an inner one, two images, two texts, a TabLayout and a ViewPager2. inflate
 * builds the tree and passes it to bind, which finds eleven children in order and stops at the
 * first missing one. The constructor then exposes the root, the four numbered layouts, one image,
 * the tabs and the pager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class QuadPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final ConstraintLayout thirdLayout;

  @NonNull
  public final ConstraintLayout fourthLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter order is not field order: innerLayout sits between secondLayout and thirdLayout, and
   * fourthLayout comes last, after viewPager. This matches the argument order that bind uses.
   */
  public QuadPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout firstLayout, @NonNull ConstraintLayout secondLayout,
      @NonNull ConstraintLayout innerLayout, @NonNull ConstraintLayout thirdLayout,
      @NonNull ImageView imageView, @NonNull ImageView secondImage, @NonNull TabLayout tabLayout,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull ViewPager2 viewPager,
      @NonNull ConstraintLayout fourthLayout) {
    // Assigning fourthLayout first does not change the result, since every final field is set
    // exactly once before the constructor returns.
    this.fourthLayout = fourthLayout;
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.imageView = imageView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuadPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached; the root is added only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.quad_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; the first missing one is reported by its resource name.
   */
  @NonNull
  public static QuadPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_layout;
      ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }
      id = R.id.second_layout;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }
      // inner_layout is checked between second_layout and third_layout, so if it is missing, that
      // is reported before any later view.
      id = R.id.inner_layout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }
      id = R.id.third_layout;
      ConstraintLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }
      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // fourth_layout is looked up last, even though its field is assigned first. If both
      // tab_layout and fourth_layout are missing, only tab_layout is reported, because the block
      // is left at the first failure.
      id = R.id.fourth_layout;
      ConstraintLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }
      // All eleven views are passed in lookup order, which is also the constructor's parameter
      // order, after the root is cast.
      return new QuadPanelBinding((ConstraintLayout) rootView, firstLayout, secondLayout, innerLayout, thirdLayout, imageView, secondImage, tabLayout, firstText, secondText, viewPager, fourthLayout);
    }
    // getResourceName maps the id left by the failed step back to its name; for example, the name
    // ends in id/view_pager when only the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
