package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for a screen that pairs a TabLayout with a ViewPager2 and adds a title text and a submit
 * image.
 */
public final class TabPager2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView submitTask;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpPager;

  /**
   * llTabItemView, tvTabItemDot, tvTabItemTitle and clTitle are accepted but not stored. Only
   * root, submitTask, tvTitle, tabLayout and vpPager become fields.
   */
  public TabPager2Binding(@NonNull ConstraintLayout root, @NonNull ImageView submitTask,
      @NonNull LinearLayout llTabItemView, @NonNull TextView tvTabItemDot,
      @NonNull TextView tvTitle, @NonNull TabLayout tabLayout,
      @NonNull TextView tvTabItemTitle, @NonNull ConstraintLayout clTitle,
      @NonNull ViewPager2 vpPager) {
    this.root = root;
    this.submitTask = submitTask;
    this.tvTitle = tvTitle;
    this.tabLayout = tabLayout;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
