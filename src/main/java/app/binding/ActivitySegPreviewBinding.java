/*
 * Maps the activity_seg_preview layout onto fourteen typed child views plus the FrameLayout root.
 * inflate creates the tree from the layout resource and hands it to bind. bind resolves each child
 * through ViewBindings in a fixed order, then either builds the binding or throws with the first
 * missing ID's name. Several child types come from libraries (a Facebook shimmer layout, a Lottie
 * animation view, a Material TabLayout and ViewPager2) and are written with fully qualified names
 * instead of imports. The fields are final, so the binding keeps the views found at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

/**
 * Binding of R.layout.activity_seg_preview (SegPreviewActivity): the template preview layers, the
 * collect button, the cutout tabs and the make button. The root is frameContainer.
 */
public final class ActivitySegPreviewBinding implements ViewBinding {
  /**
   * The root view; unlike the other fields, bind takes it by casting rootView rather than by an ID
   * lookup.
   */
  @NonNull
  public final android.widget.FrameLayout frameContainer;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout shimmerView;

  /**
   * ivPreviewBack, ivPreviewPerson and ivPreviewForeground are three separate ImageViews, bound
   * from iv_preview_back, iv_preview_person and iv_preview_foreground.
   */
  @NonNull
  public final android.widget.ImageView ivPreviewBack;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clTemplateCompare;

  @NonNull
  public final android.widget.ImageView ivPreviewPerson;

  @NonNull
  public final android.widget.ImageView ivPreviewForeground;

  @NonNull
  public final android.widget.FrameLayout flVideoPreview;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

  /**
   * ivCollection and lavCollection are separate views, a plain ImageView and a
   * LottieAnimationView, bound from iv_collection and lav_collection.
   */
  @NonNull
  public final android.widget.ImageView ivCollection;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lavCollection;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tlPicTypes;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final android.widget.TextView titleView;

  /**
   * Looked up last in bind, so it is checked only after every other child has been found.
   */
  @NonNull
  public final android.widget.FrameLayout adContainer;

  /**
   * Assigns each argument to its field in the same order in which bind passes them; no null checks
   * happen here.
   */
  public ActivitySegPreviewBinding(@NonNull android.widget.FrameLayout frameContainer, @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout, @NonNull com.facebook.shimmer.ShimmerFrameLayout shimmerView, @NonNull android.widget.ImageView ivPreviewBack, @NonNull androidx.constraintlayout.widget.ConstraintLayout clTemplateCompare, @NonNull android.widget.ImageView ivPreviewPerson, @NonNull android.widget.ImageView ivPreviewForeground, @NonNull android.widget.FrameLayout flVideoPreview, @NonNull androidx.constraintlayout.widget.ConstraintLayout headerLayout, @NonNull android.widget.ImageView ivCollection, @NonNull com.airbnb.lottie.LottieAnimationView lavCollection, @NonNull com.google.android.material.tabs.TabLayout tlPicTypes, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager, @NonNull android.widget.TextView titleView, @NonNull android.widget.FrameLayout adContainer) {
    this.frameContainer = frameContainer;
    this.contentLayout = contentLayout;
    this.shimmerView = shimmerView;
    this.ivPreviewBack = ivPreviewBack;
    this.clTemplateCompare = clTemplateCompare;
    this.ivPreviewPerson = ivPreviewPerson;
    this.ivPreviewForeground = ivPreviewForeground;
    this.flVideoPreview = flVideoPreview;
    this.headerLayout = headerLayout;
    this.ivCollection = ivCollection;
    this.lavCollection = lavCollection;
    this.tlPicTypes = tlPicTypes;
    this.viewPager = viewPager;
    this.titleView = titleView;
    this.adContainer = adContainer;
  }

  /**
   * Returns the root typed as FrameLayout rather than View, so callers can use FrameLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return frameContainer;
  }

  /**
   * Delegates with a null parent and no attach, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivitySegPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false. When attachToParent is true, the root is added
   * afterwards with addView, which needs parent to be non-null.
   */
  @NonNull
  public static ActivitySegPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_seg_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a child is missing the root may already sit in parent when
    // the exception is thrown.
    return bind(root);
  }

  /** Looks up each child by id; the first missing one is reported by its resource name. */
  @NonNull
  public static ActivitySegPreviewBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so the ID of the failed lookup is still in scope after
    // the break.
    int id;
    missingId: {
      // The fourteen lookups run in declaration order. If, for example, view_pager and
      // ad_container were both missing, the block stops at view_pager, because it comes first, and
      // only its name is reported.
      id = R.id.content_layout;
      androidx.constraintlayout.widget.ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      com.facebook.shimmer.ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.iv_preview_back;
      android.widget.ImageView ivPreviewBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewBack == null) {
        break missingId;
      }

      id = R.id.cl_template_compare;
      androidx.constraintlayout.widget.ConstraintLayout clTemplateCompare = ViewBindings.findChildViewById(rootView, id);
      if (clTemplateCompare == null) {
        break missingId;
      }

      id = R.id.iv_preview_person;
      android.widget.ImageView ivPreviewPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPerson == null) {
        break missingId;
      }

      id = R.id.iv_preview_foreground;
      android.widget.ImageView ivPreviewForeground = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewForeground == null) {
        break missingId;
      }

      id = R.id.fl_video_preview;
      android.widget.FrameLayout flVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (flVideoPreview == null) {
        break missingId;
      }

      id = R.id.header_layout;
      androidx.constraintlayout.widget.ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iv_collection;
      android.widget.ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.lav_collection;
      com.airbnb.lottie.LottieAnimationView lavCollection = ViewBindings.findChildViewById(rootView, id);
      if (lavCollection == null) {
        break missingId;
      }

      id = R.id.tl_pic_types;
      com.google.android.material.tabs.TabLayout tlPicTypes = ViewBindings.findChildViewById(rootView, id);
      if (tlPicTypes == null) {
        break missingId;
      }

      id = R.id.view_pager;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.title_view;
      android.widget.TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.ad_container;
      android.widget.FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only if all fourteen lookups returned a view; the cast throws ClassCastException
      // if rootView is not a FrameLayout.
      return new ActivitySegPreviewBinding((android.widget.FrameLayout) rootView, contentLayout, shimmerView, ivPreviewBack, clTemplateCompare, ivPreviewPerson, ivPreviewForeground, flVideoPreview, headerLayout, ivCollection, lavCollection, tlPicTypes, viewPager, titleView, adContainer);
    }
    // getResourceName gives the package:type/entry name of the failing ID, which is appended to
    // the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
