package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds direct references to one layout's views. Every field is final and is set once, in the
 * constructor.
 */
public final class TabPagerBinding5 implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public TabPagerBinding5(@NonNull ConstraintLayout layoutRoot, @NonNull ImageView image, @NonNull TabLayout tabLayout, @NonNull TextView textView, @NonNull ViewPager2 viewPager) {
    super();
    this.layoutRoot = layoutRoot;
    this.image = image;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }


  /**
   * Returns layoutRoot, the outermost view that a caller attaches.
   */
  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

}
