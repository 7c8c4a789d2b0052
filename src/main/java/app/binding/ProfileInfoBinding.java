/*
 * Binds a template list item with a cover image, two count panels and three texts. inflate builds
 * the item from its layout and passes the root to bind. bind resolves six ids in a fixed order,
 * then either returns the binding or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ProfileInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view found under tv_home_play_count.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Holds the view found under tv_home_category_type.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the view found under rl_home_count.
   */
  @NonNull
  public final RelativeLayout leftPanel;

  /**
   * Holds the view found under iv_template_cover.
   */
  @NonNull
  public final ShapeableImageView avatarImage;

  /**
   * Holds the view found under rl_other_count.
   */
  @NonNull
  public final RelativeLayout rightPanel;

  /**
   * Holds the view found under tv_play_count.
   */
  @NonNull
  public final TextView countText;

  public ProfileInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull RelativeLayout leftPanel,
      @NonNull ShapeableImageView avatarImage, @NonNull RelativeLayout rightPanel,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftPanel = leftPanel;
    this.avatarImage = avatarImage;
    this.rightPanel = rightPanel;
    this.countText = countText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  @NonNull
  public static ProfileInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tag_template, parent, false);
    // addView is reached only when attachToParent is true, so a null parent is accepted otherwise.
    // The false argument to inflate keeps the inflater from attaching, so this single add happens
    // once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileInfoBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id at the failed lookup. The code after the block resolves
    // its resource name, so the message names that id.
    missingId: {
      id = R.id.tv_home_play_count;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.tv_home_category_type;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.rl_home_count;
      RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }
      id = R.id.iv_template_cover;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = R.id.rl_other_count;
      RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }
      id = R.id.tv_play_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      return new ProfileInfoBinding((ConstraintLayout) rootView, titleText, subtitleText, leftPanel, avatarImage, rightPanel, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
