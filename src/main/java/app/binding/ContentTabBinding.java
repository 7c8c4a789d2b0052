package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Nests two child bindings next to a TabLayout. It uses the androidx ViewPager, which is not the
 * ViewPager2 type used by the other tab bindings.
 */
public final class ContentTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a binding object, not a view, so its views are reached through its own fields.
   */
  @NonNull
  public final CardItemBinding contentBinding;

  @NonNull
  public final ShimmerButtonsBinding footerBinding;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  public ContentTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardItemBinding contentBinding, @NonNull ShimmerButtonsBinding footerBinding,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.footerBinding = footerBinding;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
