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
 * Same fields as ProfileDetailBinding, but this constructor takes no extraLayout and fewer
 * TextView arguments.
 */
public final class ListDetailBinding implements ViewBinding {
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
   * Twelve positional arguments, four of them ConstraintLayout and three ImageView. image is the
   * middle ImageView, and titleText, nameText and infoText share TextView, so order is not
   * type-checked.
   */
  public ListDetailBinding(@NonNull ConstraintLayout layoutRoot, @NonNull ConstraintLayout layoutHeader, @NonNull ImageView extraImageView, @NonNull ImageView image, @NonNull ImageView extraImageView1, @NonNull LinearLayout extraLinearLayout, @NonNull ConstraintLayout layoutFooter, @NonNull ConstraintLayout layoutBody, @NonNull TextView titleText, @NonNull RecyclerView recyclerView, @NonNull TextView nameText, @NonNull TextView infoText) {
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
