/*
 * Binds profile_tab, a screen with an avatar, an icon, a HeadBar, title and subtitle text, and a
 * TabLayout above a ViewPager2. inflate creates the tree and calls bind, which resolves eight ids
 * in order and stores seven of them with the root. bind throws a NullPointerException naming the
 * first missing id instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.ui.member.vipmanager.view.HeadBar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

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


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

  @NonNull
  public static ProfileTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root has no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTabBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is not marked @Nullable but is null from the one-argument form. It must be non-null
    // only when attachToParent is true, for addView.
    View root = inflater.inflate(R.layout.profile_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTabBinding bind(@NonNull View rootView) {
    // Order: avatar, icon, extra_linear_layout, tab_layout, head_bar, title_text, subtitle_text,
    // view_pager. The first one not found is the one named.
    int id;
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.extra_linear_layout;
      LinearLayout extraLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLinearLayout == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      // The TabLayout and the ViewPager2 are only looked up here. Nothing in this class connects
      // the tabs to the pager's pages, so that is left to the caller.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.head_bar;
      HeadBar headBar = ViewBindings.findChildViewById(rootView, id);
      if (headBar == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // Requires profile_tab's root to be a ConstraintLayout.
      return new ProfileTabBinding((ConstraintLayout) rootView, avatar, icon, extraLinearLayout,
          tabLayout, headBar, titleText, subtitleText, viewPager);
    }
    // Example: if head_bar and view_pager are both missing, head_bar comes first in the order and
    // is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
