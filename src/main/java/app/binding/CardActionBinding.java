/*
 * Binds the card_action layout, whose root is a CardView, to typed fields covering a thanks area,
 * task progress and result groups, preview images and a title, animation, button and image.
 * inflate creates the tree and passes its root to bind. bind looks up eighteen child views in a
 * fixed order and stops at the first absent one, and the constructor keeps fourteen of them plus
 * the root. Every lookup must succeed, even for views the binding does not keep, so removing any
 * of those ids from the layout makes bind throw.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.galberio.cylador.video.cutout.R;

public final class CardActionBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView ivThanks;

  @NonNull
  public final MaterialButton ivThanksNonViptry;

  /**
   * A constraintlayout Group references other views by id, so changing its visibility changes
   * theirs together; the same holds for ivCyladorCover, groupMaking and groupFail.
   */
  @NonNull
  public final Group includeTaskSuccess;

  @NonNull
  public final Group ivCyladorCover;

  @NonNull
  public final LottieAnimationView lottieTask;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final ShapeableImageView llPreview;

  @NonNull
  public final ShapeableImageView workerImage;

  @NonNull
  public final Group groupMaking;

  @NonNull
  public final Group groupFail;

  @NonNull
  public final TextView title;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView image;

  /**
   * Fields do not all follow parameter names: the Group ivThanks2 is stored as ivCyladorCover, and
   * tvThanksMessage is stored as tvMessage. includeTaskInfo, the ImageView ivCyladorCover,
   * tvSlientProcessing and tvThanksMessageNonViptry are not stored.
   */
  public CardActionBinding(@NonNull CardView root, @NonNull ImageView ivThanks,
      @NonNull MaterialButton ivThanksNonViptry, @NonNull FrameLayout includeTaskInfo,
      @NonNull Group includeTaskSuccess, @NonNull Group ivThanks2, @NonNull ImageView ivCyladorCover,
      @NonNull LottieAnimationView lottieTask, @NonNull TextView tvSlientProcessing,
      @NonNull TextView tvThanksMessageNonViptry, @NonNull TextView tvThanksMessage,
      @NonNull ShapeableImageView llPreview, @NonNull ShapeableImageView workerImage,
      @NonNull Group groupMaking, @NonNull Group groupFail, @NonNull TextView title,
      @NonNull LottieAnimationView animation, @NonNull MaterialButton button,
      @NonNull ImageView image) {
    this.root = root;
    this.ivThanks = ivThanks;
    this.ivThanksNonViptry = ivThanksNonViptry;
    this.includeTaskSuccess = includeTaskSuccess;
    this.ivCyladorCover = ivThanks2;
    this.lottieTask = lottieTask;
    this.tvMessage = tvThanksMessage;
    this.llPreview = llPreview;
    this.workerImage = workerImage;
    this.groupMaking = groupMaking;
    this.groupFail = groupFail;
    this.title = title;
    this.animation = animation;
    this.button = button;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * parent may be null only when attachToParent is false, because the attach path calls addView on
   * it; inflating with attach false keeps the returned view as the layout root, which bind then
   * casts to CardView.
   */
  @NonNull
  public static CardActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActionBinding bind(@NonNull View rootView) {
    // The labelled block is left either by returning the finished binding or by break; on break,
    // id holds the id of the lookup that failed, and the code after the block turns it into a
    // resource name for the exception.
    int id;
    missingId: {
      id = R.id.iv_thanks;
      ImageView ivThanks = ViewBindings.findChildViewById(rootView, id);
      if (ivThanks == null) {
        break missingId;
      }
      id = R.id.iv_thanks_non_viptry;
      MaterialButton ivThanksNonViptry = ViewBindings.findChildViewById(rootView, id);
      if (ivThanksNonViptry == null) {
        break missingId;
      }
      id = R.id.include_task_info;
      FrameLayout includeTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeTaskInfo == null) {
        break missingId;
      }
      id = R.id.include_task_success;
      Group includeTaskSuccess = ViewBindings.findChildViewById(rootView, id);
      if (includeTaskSuccess == null) {
        break missingId;
      }
      // findChildViewById is generic, so the cast to Group happens at this assignment; a view of
      // another class under iv_thanks2 ends bind with a ClassCastException rather than the
      // missing-view message.
      id = R.id.iv_thanks2;
      Group ivThanks2 = ViewBindings.findChildViewById(rootView, id);
      if (ivThanks2 == null) {
        break missingId;
      }
      id = R.id.iv_cylador_cover;
      ImageView ivCyladorCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCyladorCover == null) {
        break missingId;
      }
      id = R.id.lottie_task;
      LottieAnimationView lottieTask = ViewBindings.findChildViewById(rootView, id);
      if (lottieTask == null) {
        break missingId;
      }
      id = R.id.tv_slient_processing;
      TextView tvSlientProcessing = ViewBindings.findChildViewById(rootView, id);
      if (tvSlientProcessing == null) {
        break missingId;
      }
      id = R.id.tv_thanks_message_non_viptry;
      TextView tvThanksMessageNonViptry = ViewBindings.findChildViewById(rootView, id);
      if (tvThanksMessageNonViptry == null) {
        break missingId;
      }
      id = R.id.tv_thanks_message;
      TextView tvThanksMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvThanksMessage == null) {
        break missingId;
      }
      id = R.id.ll_preview;
      ShapeableImageView llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }
      id = R.id.worker_image;
      ShapeableImageView workerImage = ViewBindings.findChildViewById(rootView, id);
      if (workerImage == null) {
        break missingId;
      }
      id = R.id.group_making;
      Group groupMaking = ViewBindings.findChildViewById(rootView, id);
      if (groupMaking == null) {
        break missingId;
      }
      id = R.id.group_fail;
      Group groupFail = ViewBindings.findChildViewById(rootView, id);
      if (groupFail == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      // Arguments must follow the constructor's parameter order exactly; several neighbouring
      // parameters share a type (TextView, Group, ShapeableImageView), so a swap would still
      // compile and put the wrong view into a field.
      return new CardActionBinding((CardView) rootView, ivThanks, ivThanksNonViptry, includeTaskInfo, includeTaskSuccess, ivThanks2, ivCyladorCover, lottieTask, tvSlientProcessing, tvThanksMessageNonViptry, tvThanksMessage, llPreview, workerImage, groupMaking, groupFail, title, animation, button, image);
    }
    // getResourceName returns the full name in package:type/entry form, so the message identifies
    // both the id and its package.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
