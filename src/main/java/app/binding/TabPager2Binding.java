/*
 * Binds the tab_pager2 layout: a ConstraintLayout root with a submit image, a title, a TabLayout
 * and a ViewPager2. The one-argument inflate delegates to the three-argument form with no parent,
 * which inflates, optionally attaches and calls bind. bind requires eight children in order, and
 * the constructor keeps four of them plus the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galberio.cylador.video.cutout.R;
import com.google.android.material.tabs.TabLayout;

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
   * llTabItemView, tvTabItemDot, tvTabItemTitle and clTitle are required by bind but not kept in
   * fields.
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

  /**
   * With a null parent the inflated root gets no layout params from a parent, and passing
   * attachToParent false keeps addView from being called on null.
   */
  @NonNull
  public static TabPager2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPager2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root, which bind casts to
    // ConstraintLayout; attaching is done afterwards by hand.
    View root = inflater.inflate(R.layout.tab_pager2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPager2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.submit_task;
      ImageView submitTask = ViewBindings.findChildViewById(rootView, id);
      if (submitTask == null) {
        break missingId;
      }
      id = R.id.ll_tab_item_view;
      LinearLayout llTabItemView = ViewBindings.findChildViewById(rootView, id);
      if (llTabItemView == null) {
        break missingId;
      }
      id = R.id.tv_tab_item_dot;
      TextView tvTabItemDot = ViewBindings.findChildViewById(rootView, id);
      if (tvTabItemDot == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      // The tab item views at ll_tab_item_view, tv_tab_item_dot and tv_tab_item_title must all be
      // inside this layout's tree for bind to succeed.
      id = R.id.tv_tab_item_title;
      TextView tvTabItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabItemTitle == null) {
        break missingId;
      }
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }
      id = R.id.vp_pager;
      ViewPager2 vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }
      // Arguments follow the constructor's positional order; three TextViews sit among them, so a
      // reorder would still compile yet put the wrong view into tvTitle.
      return new TabPager2Binding((ConstraintLayout) rootView, submitTask, llTabItemView,
          tvTabItemDot, tvTitle, tabLayout, tvTabItemTitle, clTitle, vpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
