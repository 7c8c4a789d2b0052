/*
 * Binds a ConstraintLayout root to an avatar background image and three AppCompatTextView labels.
 * bind requires eight children by id and throws on the first absent one: a nested ConstraintLayout
 * at cl_root, the image, and six labels tv_pro to tv_pro6. The constructor keeps the image and the
 * first three labels.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class IconLabelsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final AppCompatTextView tvPro;

  @NonNull
  public final AppCompatTextView tvPro2;

  @NonNull
  public final AppCompatTextView tvPro3;

  /**
   * clRoot, tvPro4, tvPro5 and tvPro6 are accepted so bind can hand over every lookup, but no
   * field keeps them.
   */
  public IconLabelsBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivAvatarBg, @NonNull AppCompatTextView tvPro,
      @NonNull AppCompatTextView tvPro2, @NonNull AppCompatTextView tvPro3,
      @NonNull AppCompatTextView tvPro4, @NonNull AppCompatTextView tvPro5,
      @NonNull AppCompatTextView tvPro6) {
    this.root = root;
    this.ivAvatarBg = ivAvatarBg;
    this.tvPro = tvPro;
    this.tvPro2 = tvPro2;
    this.tvPro3 = tvPro3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static IconLabelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so a layout where only the root carries cl_root fails here.
      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }
      id = R.id.iv_avatar_bg;
      ImageView ivAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarBg == null) {
        break missingId;
      }
      id = R.id.tv_pro;
      AppCompatTextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }
      id = R.id.tv_pro2;
      AppCompatTextView tvPro2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPro2 == null) {
        break missingId;
      }
      id = R.id.tv_pro3;
      AppCompatTextView tvPro3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPro3 == null) {
        break missingId;
      }
      id = R.id.tv_pro4;
      AppCompatTextView tvPro4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPro4 == null) {
        break missingId;
      }
      id = R.id.tv_pro5;
      AppCompatTextView tvPro5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPro5 == null) {
        break missingId;
      }
      id = R.id.tv_pro6;
      AppCompatTextView tvPro6 = ViewBindings.findChildViewById(rootView, id);
      if (tvPro6 == null) {
        break missingId;
      }
      // Reaching this line means all eight lookups returned non-null; the cast still requires the
      // root to be a ConstraintLayout.
      return new IconLabelsBinding((ConstraintLayout) rootView, clRoot, ivAvatarBg, tvPro, tvPro2, tvPro3, tvPro4, tvPro5, tvPro6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
