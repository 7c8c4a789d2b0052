package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvivel.app.cylador.widget.HomeBottomTabGroup;
import com.pelvivel.app.cylador.widget.HomeBottomTabView;

/**
 * Holds the tab group, four tab views and the pager. All fields are final.
 */
public final class HomeBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final HomeBottomTabGroup tabGroup;

  @NonNull
  public final HomeBottomTabView tabHome;

  @NonNull
  public final HomeBottomTabView tabSecond;

  @NonNull
  public final HomeBottomTabView tabThird;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final HomeBottomTabView tabFourth;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Twelve positional arguments. The four HomeBottomTabView arguments are not adjacent, and
   * swapping any two still compiles while remapping tabHome through tabFourth.
   */
  public HomeBottomBinding(@NonNull ConstraintLayout layoutRoot, @NonNull FrameLayout frameContent, @NonNull HomeBottomTabGroup tabGroup, @NonNull CardView cardView, @NonNull HomeBottomTabView tabHome, @NonNull HomeBottomTabView tabSecond, @NonNull ImageView imageView, @NonNull HomeBottomTabView tabThird, @NonNull ConstraintLayout layoutBottom, @NonNull TextView textView, @NonNull HomeBottomTabView tabFourth, @NonNull ViewPager2 viewPager) {
    super();
    this.layoutRoot = layoutRoot;
    this.frameContent = frameContent;
    this.tabGroup = tabGroup;
    this.tabHome = tabHome;
    this.tabSecond = tabSecond;
    this.tabThird = tabThird;
    // layoutBottom and layoutRoot are both ConstraintLayout. Only layoutRoot is returned by
    // getRoot.
    this.layoutBottom = layoutBottom;
    this.tabFourth = tabFourth;
    this.viewPager = viewPager;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

}
