package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Shares field names and types with ListDetailBinding, but its constructor takes more arguments.
 * Calls cannot be moved between the two unchanged.
 */
public final class ProfileDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout layoutFooter;

  @NonNull
  public final ConstraintLayout layoutBody;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView infoText;

  /**
   * Fifteen positional arguments. Five are ConstraintLayout, three are ImageView and five are
   * TextView, so a swap within any of these groups compiles silently.
   */
  public ProfileDetailBinding(@NonNull ConstraintLayout layoutRoot, @NonNull ConstraintLayout extraLayout, @NonNull ConstraintLayout layoutHeader, @NonNull ImageView extraImageView, @NonNull ImageView image, @NonNull ImageView extraImageView1, @NonNull LinearLayout extraLinearLayout, @NonNull ConstraintLayout layoutFooter, @NonNull ConstraintLayout layoutBody, @NonNull TextView titleText, @NonNull RecyclerView recyclerView, @NonNull TextView extraTextView, @NonNull TextView nameText, @NonNull TextView infoText, @NonNull TextView extraTextView1) {
    super();
    this.layoutRoot = layoutRoot;
    this.layoutHeader = layoutHeader;
    this.image = image;
    this.layoutFooter = layoutFooter;
    this.layoutBody = layoutBody;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.nameText = nameText;
    this.infoText = infoText;
  }


  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }

}
