/*
 * Wraps the root of fragment_tella_za and six views: a toolbar, two Lottie animation views, a
 * TabLayout, a ViewPager and a container. Either inflate overload inflates the layout and hands
 * the root to bind, which resolves the views in declaration order and stops at the first missing
 * one. The fields are final and set only by the private constructor, so a holder always carries
 * all six views. Nothing here connects the tabs to the pager; that is up to whatever uses the
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.galberio.cylador.video.cutout.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of fragment_tella_za (app.home2.TellaZaFragment): the toolbar with the two VIP
 * animations, the tag tabs and pages, and the no-network panel.
 */
public final class FragmentTellaZaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LottieAnimationView lavVipAnim;

  @NonNull
  public final LottieAnimationView lavVipRepeatAnim;

  @NonNull
  public final TabLayout tlTagContents;

  @NonNull
  public final ViewPager vpTagContents;

  @NonNull
  public final ConstraintLayout clNoNet;

  private FragmentTellaZaBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout toolbar, @NonNull LottieAnimationView lavVipAnim, @NonNull LottieAnimationView lavVipRepeatAnim, @NonNull TabLayout tlTagContents, @NonNull ViewPager vpTagContents, @NonNull ConstraintLayout clNoNet) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.lavVipAnim = lavVipAnim;
    this.lavVipRepeatAnim = lavVipRepeatAnim;
    this.tlTagContents = tlTagContents;
    this.vpTagContents = vpTagContents;
    this.clNoNet = clNoNet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTellaZaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is created without container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTellaZaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added by addView,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_tella_za, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTellaZaBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // Labelled block: any null lookup jumps past the constructor call to the error code.
    missingId: {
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
      // Both animation views are required; a layout that keeps only one of them fails here or at
      // the previous check, with the missing one's ID.
      id = R.id.lav_vip_repeat_anim;
      LottieAnimationView lavVipRepeatAnim = ViewBindings.<LottieAnimationView>findChildViewById(rootView, id);
      if (lavVipRepeatAnim == null) {
        break missingId;
      }
      id = R.id.tl_tag_contents;
      TabLayout tlTagContents = ViewBindings.<TabLayout>findChildViewById(rootView, id);
      if (tlTagContents == null) {
        break missingId;
      }
      id = R.id.vp_tag_contents;
      ViewPager vpTagContents = ViewBindings.<ViewPager>findChildViewById(rootView, id);
      if (vpTagContents == null) {
        break missingId;
      }
      id = R.id.cl_no_net;
      ConstraintLayout clNoNet = ViewBindings.<ConstraintLayout>findChildViewById(rootView, id);
      if (clNoNet == null) {
        break missingId;
      }
      // Reached only when all six lookups succeeded; the root must still be a ConstraintLayout or
      // the cast throws.
      return new FragmentTellaZaBinding((ConstraintLayout) rootView, toolbar, lavVipAnim, lavVipRepeatAnim, tlTagContents, vpTagContents, clNoNet);
    }
    // The message names the ID of the lookup that failed, e.g. R.id.vp_tag_contents when
    // everything up to the tabs was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
