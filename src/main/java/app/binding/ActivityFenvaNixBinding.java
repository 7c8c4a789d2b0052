/*
 * Gives typed access to the views of activity_fenva_nix. inflate builds the tree and passes its
 * root to bind. bind finds the six required children by id and wraps them, together with the root,
 * in an immutable instance, or throws when any child is absent. getRoot hands back the
 * ConstraintLayout root for display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding of the face modify (age/gender) page: camera or detect fragment container, picked photo
 * preview with its confirm and replace buttons, and the image picker container.
 */
public final class ActivityFenvaNixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout photoPreview;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ConstraintLayout btnConfirm;

  @NonNull
  public final ConstraintLayout btnReplace;

  @NonNull
  public final FrameLayout pictureContainer;

  /**
   * Private, so instances come only from bind, and every field has passed its null check before it
   * is stored.
   */
  private ActivityFenvaNixBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout photoPreview,
      @NonNull ImageView ivPhoto, @NonNull ConstraintLayout btnConfirm,
      @NonNull ConstraintLayout btnReplace, @NonNull FrameLayout pictureContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.photoPreview = photoPreview;
    this.ivPhoto = ivPhoto;
    this.btnConfirm = btnConfirm;
    this.btnReplace = btnReplace;
    this.pictureContainer = pictureContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFenvaNixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenvaNixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root comes back for bind. The parent, if
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_fenva_nix, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFenvaNixBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it naming the first view
    // that was not found.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }
      id = R.id.photo_preview;
      // photoPreview, btnConfirm and btnReplace are typed ConstraintLayout. The generic lookup's
      // result is cast on assignment, so a view of another class with one of these ids throws
      // ClassCastException here instead of taking the missing-id path.
      ConstraintLayout photoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoPreview == null) {
        break missingId;
      }
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }
      id = R.id.btn_confirm;
      ConstraintLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      id = R.id.btn_replace;
      ConstraintLayout btnReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnReplace == null) {
        break missingId;
      }
      id = R.id.picture_container;
      FrameLayout pictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (pictureContainer == null) {
        break missingId;
      }
      // Runs only after all six lookups pass. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityFenvaNixBinding((ConstraintLayout) rootView, fragmentContainer,
          photoPreview, ivPhoto, btnConfirm, btnReplace, pictureContainer);
    }
    // The full resource name of the id that failed, for example one ending in id/btn_confirm,
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
