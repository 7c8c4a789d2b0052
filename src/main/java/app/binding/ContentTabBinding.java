/*
 * Inflates and binds a tab screen made of a TabLayout, an androidx ViewPager and two shimmer
 * placeholder groups. inflate builds the view tree and hands it to bind, which looks up each
 * required child in order. bind wraps the two placeholder subtrees in their own binding objects,
 * so callers reach those views through nested bindings. The first missing view aborts binding with
 * an exception that names its resource.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galberio.cylador.video.cutout.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Nests two shimmer placeholder bindings next to a TabLayout. It uses the androidx ViewPager,
 * which is not the ViewPager2 type used by the other tab bindings.
 */
public final class ContentTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShimmerButtonsBinding tabPlaceholderGroup;

  @NonNull
  public final ShimmerPlaceholderBinding imagesPlaceholderGroup;

  @NonNull
  public final TabLayout tlBgTypes;

  @NonNull
  public final ViewPager vpBgContent;

  public ContentTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerButtonsBinding tabPlaceholderGroup,
      @NonNull ShimmerPlaceholderBinding imagesPlaceholderGroup,
      @NonNull TabLayout tlBgTypes, @NonNull ViewPager vpBgContent) {
    this.rootView = rootView;
    this.tabPlaceholderGroup = tabPlaceholderGroup;
    this.imagesPlaceholderGroup = imagesPlaceholderGroup;
    this.tlBgTypes = tlBgTypes;
    this.vpBgContent = vpBgContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while
    // attachToRoot stays false so the root itself comes back; it is then added by hand only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the attached and the detached root go through the same bind call.
    return bind(root);
  }

  @NonNull
  public static ContentTabBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.tab_placeholder_group;
      // findChildViewById searches the root's descendants and skips the root itself.
      View tabPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tabPlaceholder == null) {
        break missingId;
      }
      // The array size matches buttonIds, which has six entries, so the loop fills every slot
      // before the constructor reads them.
      MaterialButton[] buttons = new MaterialButton[6];
      int[] buttonIds = {R.id.material_button1, R.id.material_button2, R.id.material_button3,
          R.id.material_button4, R.id.material_button5, R.id.material_button6};
      // The six buttons are searched inside the placeholder view rather than the whole root, and
      // id is set before each search, so a failure at i = 3 reports material_button4.
      for (int i = 0; i < buttonIds.length; i++) {
        id = buttonIds[i];
        buttons[i] = ViewBindings.findChildViewById(tabPlaceholder, id);
        if (buttons[i] == null) {
          break missingId;
        }
      }
      // Casting the placeholder to ShimmerFrameLayout throws ClassCastException if the layout uses
      // a different class for that view.
      ShimmerButtonsBinding tabPlaceholderGroup = new ShimmerButtonsBinding(
          (ShimmerFrameLayout) tabPlaceholder, buttons[0], buttons[1], buttons[2], buttons[3],
          buttons[4], buttons[5]);

      id = R.id.images_placeholder_group;
      View imagesPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagesPlaceholder == null) {
        break missingId;
      }
      // The inner views of the second placeholder group are bound by
      // ShimmerPlaceholderBinding.bind rather than by lookups here.
      ShimmerPlaceholderBinding imagesPlaceholderGroup =
          ShimmerPlaceholderBinding.bind(imagesPlaceholder);

      id = R.id.tl_bg_types;
      TabLayout tlBgTypes = ViewBindings.findChildViewById(rootView, id);
      if (tlBgTypes == null) {
        break missingId;
      }

      id = R.id.vp_bg_content;
      ViewPager vpBgContent = ViewBindings.findChildViewById(rootView, id);
      if (vpBgContent == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded; the root cast comes last.
      return new ContentTabBinding((ConstraintLayout) rootView, tabPlaceholderGroup,
          imagesPlaceholderGroup, tlBgTypes, vpBgContent);
    }
    // id still holds whichever lookup failed, including a button id set inside the loop, so the
    // message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
