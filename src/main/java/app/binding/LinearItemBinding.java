/*
 * Holds typed references for a LinearLayout item: a delete icon, header and body layouts, and two
 * texts. Objects come from the constructor, which takes fourteen views and keeps six, the root
 * included.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LinearItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clBody;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvHide;

  /**
   * ivStyle is typed TextView here, and root_container is a ConstraintLayout separate from root;
   * neither is stored, nor are the other image and text parameters between clBody and tvName.
   */
  public LinearItemBinding(@NonNull LinearLayout root, @NonNull ImageView ivDelete,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout clBody,
      @NonNull ImageView ivFeedback, @NonNull ImageView ivLike, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPreview, @NonNull TextView tvVip,
      @NonNull ConstraintLayout root_container, @NonNull TextView tvDownload,
      @NonNull TextView tvName, @NonNull TextView tvHide, @NonNull TextView ivStyle) {
    this.root = root;
    this.ivDelete = ivDelete;
    this.clHeader = clHeader;
    this.clBody = clBody;
    this.tvName = tvName;
    this.tvHide = tvHide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
