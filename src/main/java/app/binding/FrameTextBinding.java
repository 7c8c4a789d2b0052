/*
 * Binds a FrameLayout root to three of its text views. bind requires five children by id and stops
 * at the first absent one; the constructor keeps the root and three texts.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class FrameTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvCaption;

  /**
   * Fields are shifted against parameter names: tvLabel gets the view from tv_name and tvName gets
   * the view from tv_page, while tvCaption matches; testAvatar and tvNext are required but not
   * kept.
   */
  public FrameTextBinding(@NonNull FrameLayout root, @NonNull ImageView testAvatar,
      @NonNull TextView tvName, @NonNull TextView tvPage, @NonNull TextView tvNext,
      @NonNull TextView tvCaption) {
    this.root = root;
    this.tvLabel = tvName;
    this.tvName = tvPage;
    this.tvCaption = tvCaption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FrameTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.test_avatar;
      ImageView testAvatar = ViewBindings.findChildViewById(rootView, id);
      if (testAvatar == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }
      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      id = R.id.tv_caption;
      TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }
      // The root must itself be a FrameLayout, or this cast throws ClassCastException even when
      // every child was found.
      return new FrameTextBinding((FrameLayout) rootView, testAvatar, tvName, tvPage, tvNext, tvCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
