package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ProfileInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final RelativeLayout rightPanel;

  @NonNull
  public final TextView countText;

  /**
   * Every argument is stored. The two relative layouts share a type, and so do the three text
   * views. Parameter order is the only thing tying each field to its view.
   */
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

}
