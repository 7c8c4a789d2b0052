/*
 * Turns the activity_member layout into typed view references. inflate builds the view tree from
 * the layout resource and hands it to bind. bind looks up eighteen child views by ID and packs
 * them with the root into one object whose fields are final. A null lookup stops bind at once and
 * throws an exception naming the missing ID, so a binding returned by bind or inflate has every
 * field set. Callers create it once and then read the public fields; the object holds no other
 * state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galberio.cylador.video.cutout.R;
import com.youth.banner.indicator.CircleIndicator;

/**
 * Binding for the member (VIP) page: the banner header with its indicator, the tab row and its
 * sticky copy in the pinned title bar, the content section that holds the member fragment, and
 * the loading and network-error overlays.
 */
public final class ActivityMemberBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind gets it by casting the view it was given, not by an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ConstraintLayout netErrorToast;

  @NonNull
  public final NestedScrollView nsvMain;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ViewPager2 banner;

  @NonNull
  public final CircleIndicator circleIndicator;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final ConstraintLayout tab1;

  @NonNull
  public final ConstraintLayout tab2;

  /**
   * Bound to the view with ID container, not to an ID named after this field.
   */
  @NonNull
  public final FrameLayout contentSection;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * ivClose and ivClose1 are two distinct views, bound from iv_close and iv_close1 respectively.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivClose1;

  @NonNull
  public final TextView tvConnectService;

  /**
   * llTab1, stickyTab1 and stickyTab2 are looked up separately from llTab, tab1 and tab2, so each
   * row has its own view objects.
   */
  @NonNull
  public final LinearLayout llTab1;

  @NonNull
  public final ConstraintLayout stickyTab1;

  @NonNull
  public final ConstraintLayout stickyTab2;

  /**
   * Stores the views as given, without checks; only bind ensures that none of them is null.
   */
  public ActivityMemberBinding(@NonNull ConstraintLayout root,
      @NonNull ProgressBar progress,
      @NonNull ConstraintLayout clLoading,
      @NonNull ConstraintLayout netErrorToast,
      @NonNull NestedScrollView nsvMain,
      @NonNull ConstraintLayout header,
      @NonNull ViewPager2 banner,
      @NonNull CircleIndicator circleIndicator,
      @NonNull LinearLayout llTab,
      @NonNull ConstraintLayout tab1,
      @NonNull ConstraintLayout tab2,
      @NonNull FrameLayout contentSection,
      @NonNull ConstraintLayout titleBar,
      @NonNull ImageView ivClose,
      @NonNull ImageView ivClose1,
      @NonNull TextView tvConnectService,
      @NonNull LinearLayout llTab1,
      @NonNull ConstraintLayout stickyTab1,
      @NonNull ConstraintLayout stickyTab2) {
    this.root = root;
    this.progress = progress;
    this.clLoading = clLoading;
    this.netErrorToast = netErrorToast;
    this.nsvMain = nsvMain;
    this.header = header;
    this.banner = banner;
    this.circleIndicator = circleIndicator;
    this.llTab = llTab;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.contentSection = contentSection;
    this.titleBar = titleBar;
    this.ivClose = ivClose;
    this.ivClose1 = ivClose1;
    this.tvConnectService = tvConnectService;
    this.llTab1 = llTab1;
    this.stickyTab1 = stickyTab1;
    this.stickyTab2 = stickyTab2;
  }

  /**
   * Returns the stored root typed only as View, so callers that need ConstraintLayout methods read
   * the root field instead.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and the view is left unattached.
   */
  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root, while attaching is done
   * separately by addView. When attachToParent is true, parent must be non-null, or addView throws
   * a NullPointerException.
   */
  @NonNull
  public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMemberBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the ID
    // whose lookup failed.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first null wins. For example, if tab2 is absent
      // but every view before it exists, the break leaves id equal to R.id.tab2, and the message
      // ends with that ID's resource name in the form package:id/tab2.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.net_error_toast;
      ConstraintLayout netErrorToast = ViewBindings.findChildViewById(rootView, id);
      if (netErrorToast == null) {
        break missingId;
      }

      id = R.id.nsv_main;
      NestedScrollView nsvMain = ViewBindings.findChildViewById(rootView, id);
      if (nsvMain == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.banner;
      ViewPager2 banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.circle_indicator;
      CircleIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.tab1;
      ConstraintLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      ConstraintLayout tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout contentSection = ViewBindings.findChildViewById(rootView, id);
      if (contentSection == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close1;
      ImageView ivClose1 = ViewBindings.findChildViewById(rootView, id);
      if (ivClose1 == null) {
        break missingId;
      }

      id = R.id.tv_connect_service;
      TextView tvConnectService = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectService == null) {
        break missingId;
      }

      id = R.id.ll_tab1;
      LinearLayout llTab1 = ViewBindings.findChildViewById(rootView, id);
      if (llTab1 == null) {
        break missingId;
      }

      id = R.id.sticky_tab1;
      ConstraintLayout stickyTab1 = ViewBindings.findChildViewById(rootView, id);
      if (stickyTab1 == null) {
        break missingId;
      }

      id = R.id.sticky_tab2;
      ConstraintLayout stickyTab2 = ViewBindings.findChildViewById(rootView, id);
      if (stickyTab2 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityMemberBinding((ConstraintLayout) rootView, progress, clLoading, netErrorToast, nsvMain, header, banner, circleIndicator, llTab, tab1, tab2, contentSection, titleBar, ivClose, ivClose1, tvConnectService, llTab1, stickyTab1, stickyTab2);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
