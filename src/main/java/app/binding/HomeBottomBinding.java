/*
 * Binds home_bottom, which pairs a ViewPager2 with a bottom bar of four HomeBottomTabView tabs
 * inside a HomeBottomTabGroup, plus a content frame. inflate creates the tree and passes it to
 * bind, which resolves eleven ids in order. It keeps the root, frame, tab group, four tabs, bottom
 * layout and pager in fields. A missing id ends binding with a NullPointerException carrying its
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galberio.cylador.video.cutout.R;

import com.pelvivel.app.cylador.widget.HomeBottomTabGroup;
import com.pelvivel.app.cylador.widget.HomeBottomTabView;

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
   * Takes the root and the eleven children in bind's lookup order. Four parameters are
   * HomeBottomTabView and two are ConstraintLayout, so a hand-written call with two of them
   * swapped still compiles and silently mislabels the tabs.
   */
  public HomeBottomBinding(@NonNull ConstraintLayout layoutRoot, @NonNull FrameLayout frameContent, @NonNull HomeBottomTabGroup tabGroup, @NonNull CardView cardView, @NonNull HomeBottomTabView tabHome, @NonNull HomeBottomTabView tabSecond, @NonNull ImageView imageView, @NonNull HomeBottomTabView tabThird, @NonNull ConstraintLayout layoutBottom, @NonNull TextView textView, @NonNull HomeBottomTabView tabFourth, @NonNull ViewPager2 viewPager) {
    super();
    this.layoutRoot = layoutRoot;
    this.frameContent = frameContent;
    this.tabGroup = tabGroup;
    this.tabHome = tabHome;
    this.tabSecond = tabSecond;
    this.tabThird = tabThird;
    this.layoutBottom = layoutBottom;
    this.tabFourth = tabFourth;
    this.viewPager = viewPager;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

  @NonNull
  public static HomeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBottomBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, not by the inflater, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.home_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBottomBinding bind(@NonNull View rootView) {
    // Lookup order: frame_content, tab_group, card_view, tab_home, tab_second, image_view,
    // tab_third, layout_bottom, text_view, tab_fourth, view_pager. The first null breaks out with
    // id still set to that entry.
    int id;
    missingId: {
      id = R.id.frame_content;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }
      id = R.id.tab_group;
      HomeBottomTabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }
      id = R.id.tab_home;
      // The four tabs share one type and differ only by id. findChildViewById returns the first
      // match it meets, so each tab id must occur once for the fields to point at distinct tabs.
      HomeBottomTabView tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }
      id = R.id.tab_second;
      HomeBottomTabView tabSecond = ViewBindings.findChildViewById(rootView, id);
      if (tabSecond == null) {
        break missingId;
      }
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.tab_third;
      HomeBottomTabView tabThird = ViewBindings.findChildViewById(rootView, id);
      if (tabThird == null) {
        break missingId;
      }
      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.tab_fourth;
      HomeBottomTabView tabFourth = ViewBindings.findChildViewById(rootView, id);
      if (tabFourth == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The cast requires the home_bottom root to be a ConstraintLayout. It is evaluated only
      // after all eleven lookups passed.
      return new HomeBottomBinding((ConstraintLayout) rootView, frameContent, tabGroup, cardView, tabHome, tabSecond, imageView, tabThird, layoutBottom, textView, tabFourth, viewPager);
    }
    // Example: if only view_pager is missing, ten lookups succeed, id stays at R.id.view_pager,
    // and the message ends in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
