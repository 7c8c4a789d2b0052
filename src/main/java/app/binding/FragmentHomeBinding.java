/*
 * Binds the home screen layout: a frame root whose coordinator holds the top area with banner and
 * entry images, a sheet with tabs and a pager, a no-network panel, and a group of views for the
 * background-make button and its tips. inflate creates the layout and passes the root to bind.
 * bind resolves twenty-two children one after another and returns the binding only when every one
 * is found. Otherwise it throws a NullPointerException naming the first missing id. The
 * constructor is private, so bind is the only way this class yields an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.galberio.cylador.video.cutout.R;
import com.google.android.material.tabs.TabLayout;
import com.pelvivel.app.cylador.data.bean.ImageBean;
import com.youth.banner.Banner;

import adapter.BannerImageAdapter;

/**
 * Binding of fragment_home (app.home2.HomeFragment): banner and face entries on top, the tag
 * pages in a bottom sheet, the no-network panel and the background-make button with its tips.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, which returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LottieAnimationView lavVipAnim;

  @NonNull
  public final LottieAnimationView lavVipRepeatAnim;

  /**
   * Its ImageBean and BannerImageAdapter type arguments are only asserted by the unchecked cast in
   * bind. A banner configured with other types is not rejected here and fails only when it is
   * used.
   */
  @NonNull
  public final Banner<ImageBean, BannerImageAdapter> banner;

  @NonNull
  public final ImageView ivYoung;

  @NonNull
  public final ImageView ivOld;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final LinearLayout llHomeSheet;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager pager;

  /**
   * The no-network panel and its text must exist in the layout even while hidden. bind checks only
   * that a view with the id is present, not whether it is visible.
   */
  @NonNull
  public final ConstraintLayout clNoNet;

  @NonNull
  public final TextView tvNoNet;

  @NonNull
  public final FrameLayout flBackEndContent;

  @NonNull
  public final LottieAnimationView lottieFirst;

  @NonNull
  public final ImageView ivBackEndReplace;

  @NonNull
  public final TextView tvBackEndCount;

  /**
   * The tips card, its row, text and close icon are four separate required lookups. Removing any
   * one from the layout makes bind throw, even if the rest of the group is intact.
   */
  @NonNull
  public final CardView cvBackEndTips;

  @NonNull
  public final LinearLayout llBackEndTips;

  @NonNull
  public final TextView tvBackEndTips;

  @NonNull
  public final ImageView ivBackEndTipsClose;

  /**
   * Private; only bind calls it, after every lookup has returned non-null, so each field is set
   * once a binding exists.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull CoordinatorLayout coordinator, @NonNull ConstraintLayout layoutTop, @NonNull ConstraintLayout toolbar, @NonNull LottieAnimationView lavVipAnim, @NonNull LottieAnimationView lavVipRepeatAnim, @NonNull Banner<ImageBean, BannerImageAdapter> banner, @NonNull ImageView ivYoung, @NonNull ImageView ivOld, @NonNull ImageView ivGender, @NonNull LinearLayout llHomeSheet, @NonNull TabLayout tabLayout, @NonNull ViewPager pager, @NonNull ConstraintLayout clNoNet, @NonNull TextView tvNoNet, @NonNull FrameLayout flBackEndContent, @NonNull LottieAnimationView lottieFirst, @NonNull ImageView ivBackEndReplace, @NonNull TextView tvBackEndCount, @NonNull CardView cvBackEndTips, @NonNull LinearLayout llBackEndTips, @NonNull TextView tvBackEndTips, @NonNull ImageView ivBackEndTipsClose) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.layoutTop = layoutTop;
    this.toolbar = toolbar;
    this.lavVipAnim = lavVipAnim;
    this.lavVipRepeatAnim = lavVipRepeatAnim;
    this.banner = banner;
    this.ivYoung = ivYoung;
    this.ivOld = ivOld;
    this.ivGender = ivGender;
    this.llHomeSheet = llHomeSheet;
    this.tabLayout = tabLayout;
    this.pager = pager;
    this.clNoNet = clNoNet;
    this.tvNoNet = tvNoNet;
    this.flBackEndContent = flBackEndContent;
    this.lottieFirst = lottieFirst;
    this.ivBackEndReplace = ivBackEndReplace;
    this.tvBackEndCount = tvBackEndCount;
    this.cvBackEndTips = cvBackEndTips;
    this.llBackEndTips = llBackEndTips;
    this.tvBackEndTips = tvBackEndTips;
    this.ivBackEndTipsClose = ivBackEndTipsClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no layout params come from a container and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies parent's layout params without adding the
    // view. The later addView needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // Lookups run in the same order as the constructor parameters and stop at the first null.
    // Example: if tab_layout and pager are both absent, tab_layout is checked first, the block
    // breaks there, and only tab_layout appears in the message.
    missingId: {
      id = R.id.coordinator;
      // The type witness only sets the generic return type. If the view under this id has another
      // class, the assignment throws ClassCastException instead of the missing-view error.
      CoordinatorLayout coordinator = ViewBindings.<CoordinatorLayout>findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }
      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.<ConstraintLayout>findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.<ConstraintLayout>findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.lav_vip_anim;
      LottieAnimationView lavVipAnim = ViewBindings.<LottieAnimationView>findChildViewById(rootView, id);
      if (lavVipAnim == null) {
        break missingId;
      }
      id = R.id.lav_vip_repeat_anim;
      LottieAnimationView lavVipRepeatAnim = ViewBindings.<LottieAnimationView>findChildViewById(rootView, id);
      if (lavVipRepeatAnim == null) {
        break missingId;
      }
      id = R.id.banner;
      // findChildViewById yields a raw Banner, and the cast to the parameterized type cannot be
      // checked at runtime because of erasure. That is what the SuppressWarnings on this method
      // covers.
      Banner<ImageBean, BannerImageAdapter> banner = (Banner<ImageBean, BannerImageAdapter>) ViewBindings.<Banner>findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.iv_young;
      ImageView ivYoung = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (ivYoung == null) {
        break missingId;
      }
      id = R.id.iv_old;
      ImageView ivOld = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (ivOld == null) {
        break missingId;
      }
      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }
      id = R.id.ll_home_sheet;
      LinearLayout llHomeSheet = ViewBindings.<LinearLayout>findChildViewById(rootView, id);
      if (llHomeSheet == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.<TabLayout>findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.pager;
      ViewPager pager = ViewBindings.<ViewPager>findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.cl_no_net;
      ConstraintLayout clNoNet = ViewBindings.<ConstraintLayout>findChildViewById(rootView, id);
      if (clNoNet == null) {
        break missingId;
      }
      id = R.id.tv_no_net;
      TextView tvNoNet = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (tvNoNet == null) {
        break missingId;
      }
      id = R.id.fl_back_end_content;
      FrameLayout flBackEndContent = ViewBindings.<FrameLayout>findChildViewById(rootView, id);
      if (flBackEndContent == null) {
        break missingId;
      }
      id = R.id.lottie_first;
      LottieAnimationView lottieFirst = ViewBindings.<LottieAnimationView>findChildViewById(rootView, id);
      if (lottieFirst == null) {
        break missingId;
      }
      id = R.id.iv_back_end_replace;
      ImageView ivBackEndReplace = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (ivBackEndReplace == null) {
        break missingId;
      }
      id = R.id.tv_back_end_count;
      TextView tvBackEndCount = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (tvBackEndCount == null) {
        break missingId;
      }
      id = R.id.cv_back_end_tips;
      CardView cvBackEndTips = ViewBindings.<CardView>findChildViewById(rootView, id);
      if (cvBackEndTips == null) {
        break missingId;
      }
      id = R.id.ll_back_end_tips;
      LinearLayout llBackEndTips = ViewBindings.<LinearLayout>findChildViewById(rootView, id);
      if (llBackEndTips == null) {
        break missingId;
      }
      id = R.id.tv_back_end_tips;
      TextView tvBackEndTips = ViewBindings.<TextView>findChildViewById(rootView, id);
      if (tvBackEndTips == null) {
        break missingId;
      }
      id = R.id.iv_back_end_tips_close;
      ImageView ivBackEndTipsClose = ViewBindings.<ImageView>findChildViewById(rootView, id);
      if (ivBackEndTipsClose == null) {
        break missingId;
      }
      // The root must be a FrameLayout or this cast throws ClassCastException, after all
      // twenty-two lookups have already succeeded.
      return new FragmentHomeBinding((FrameLayout) rootView, coordinator, layoutTop, toolbar, lavVipAnim, lavVipRepeatAnim, banner, ivYoung, ivOld, ivGender, llHomeSheet, tabLayout, pager, clNoNet, tvNoNet, flBackEndContent, lottieFirst, ivBackEndReplace, tvBackEndCount, cvBackEndTips, llBackEndTips, tvBackEndTips, ivBackEndTipsClose);
    }
    // getResourceName turns the failed id into its package:type/entry name, and throws
    // Resources.NotFoundException if the id is not in these resources. The String may share the
    // block label's name because labels and variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
