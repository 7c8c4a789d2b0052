package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvivel.app.cylador.ui.member.vipmanager.view.HeadBar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

/**
 * Final view references for one layout. Each is set once here and none can be reassigned.
 */
public final class ProfileTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final HeadBar headBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * titleText and subtitleText are both TextView, so swapping them compiles yet binds each field
   * to the other's view. The other arguments differ in type, so mixing those up fails to compile.
   */
  public ProfileTabBinding(@NonNull ConstraintLayout layoutRoot, @NonNull ShapeableImageView avatar, @NonNull AppCompatImageView icon, @NonNull LinearLayout extraLinearLayout, @NonNull TabLayout tabLayout, @NonNull HeadBar headBar, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ViewPager2 viewPager) {
    super();
    this.layoutRoot = layoutRoot;
    this.avatar = avatar;
    this.icon = icon;
    this.tabLayout = tabLayout;
    this.headBar = headBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
  }


  /**
   * The root is layoutRoot, the view to attach.
   */
  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

}
