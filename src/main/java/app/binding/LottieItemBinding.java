/*
 * Binds a screen with a Lottie progress animation, a cover image, a back button, a save action and
 * several text lines. inflate builds the layout under an optional parent and passes the root to
 * bind. bind checks nine ids in a fixed order inside a labeled block, then either returns a
 * binding or throws naming the first absent id. The constructor receives the root and all nine
 * children, stored under field names that differ from the layout ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galberio.cylador.video.cutout.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class LottieItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view found under btn_save, which is an AppCompatTextView rather than a button.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Holds the view found under ib_back.
   */
  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * Holds the view found under iv_modifying.
   */
  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Holds the view found under ll_purchase.
   */
  @NonNull
  public final LinearLayout contentRow;

  /**
   * Holds the view found under preview_img.
   */
  @NonNull
  public final ShapeableImageView coverImage;

  /**
   * Holds the view found under tv_modifying.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Holds the view found under tv_text.
   */
  @NonNull
  public final AppCompatTextView actionText;

  public LottieItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageButton closeButton,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout contentRow,
      @NonNull ShapeableImageView coverImage, @NonNull FrameLayout extraLayout,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView actionText,
      @NonNull AppCompatTextView extraText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.animationView = animationView;
    this.contentRow = contentRow;
    this.coverImage = coverImage;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the parent only supplies layout params. addView runs
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_modify_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still set to the lookup that failed. The code after the
    // block turns it into a resource name for the exception, so no lookup past the first failure
    // runs.
    missingId: {
      id = R.id.btn_save;
      AppCompatTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }
      id = R.id.ib_back;
      AppCompatImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }
      id = R.id.iv_modifying;
      LottieAnimationView ivModifying = ViewBindings.findChildViewById(rootView, id);
      if (ivModifying == null) {
        break missingId;
      }
      id = R.id.ll_purchase;
      LinearLayout llPurchase = ViewBindings.findChildViewById(rootView, id);
      if (llPurchase == null) {
        break missingId;
      }
      id = R.id.preview_img;
      ShapeableImageView previewImg = ViewBindings.findChildViewById(rootView, id);
      if (previewImg == null) {
        break missingId;
      }
      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.tv_modify_finish;
      AppCompatTextView tvModifyFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyFinish == null) {
        break missingId;
      }
      id = R.id.tv_modifying;
      AppCompatTextView tvModifying = ViewBindings.findChildViewById(rootView, id);
      if (tvModifying == null) {
        break missingId;
      }
      id = R.id.tv_text;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }
      // Arguments follow lookup order, which is also the constructor's parameter order; toolbar
      // fills the FrameLayout parameter.
      return new LottieItemBinding((ConstraintLayout) rootView, btnSave, ibBack, ivModifying,
          llPurchase, previewImg, toolbar, tvModifyFinish, tvModifying, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
