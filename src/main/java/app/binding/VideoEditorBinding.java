/*
 * Inflates and binds the video_editor layout. Its ConstraintLayout root holds two inner layouts, a
 * VideoEditView, a frame, an image, a RecyclerView, a toolbar, two texts and an ExoPlayerView. The
 * one-argument inflate delegates with no parent to the three-argument one, which inflates,
 * optionally attaches and calls bind. bind resolves ten children in a fixed order and throws with
 * the resource name of the first one missing. The binding exposes the root and eight of those
 * children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

import com.pelvivel.app.cylador.widget.AppToolBar;
import com.pelvivel.app.cylador.widget.ExoPlayerView;
import com.pelvivel.app.cylador.widget.VideoEditView;

public final class VideoEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppToolBar toolBar;

  @NonNull
  public final VideoEditView videoEditView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final ExoPlayerView playerView;

  /**
   * Parameter order differs from field order: videoEditView comes fourth, ahead of frameLayout.
   * The two texts share a type, so swapping textFirst and textSecond would compile.
   */
  public VideoEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull ConstraintLayout panelLayout,
      @NonNull VideoEditView videoEditView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull AppToolBar toolBar, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull ExoPlayerView playerView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
    this.videoEditView = videoEditView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container until a caller adds it
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with the parent for layout params but not attached; the root is added only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.video_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // inner_layout and panel_layout are checked before any content view, so a layout missing its
      // containers is reported by those names first.
      id = R.id.inner_layout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }
      id = R.id.panel_layout;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }
      // The VideoEditView is third in lookup order, before the frame, image and recycler.
      id = R.id.video_edit_view;
      VideoEditView videoEditView = ViewBindings.findChildViewById(rootView, id);
      if (videoEditView == null) {
        break missingId;
      }
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.tool_bar;
      AppToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      id = R.id.text_first;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }
      id = R.id.text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }
      // player_view is the last lookup; if it alone is absent, all nine earlier checks pass and id
      // ends as R.id.player_view.
      id = R.id.player_view;
      ExoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }
      // Arguments are given in lookup order, which is also the constructor's parameter order.
      return new VideoEditorBinding((ConstraintLayout) rootView, innerLayout, panelLayout,
          videoEditView, frameLayout, imageView, recyclerView, toolBar, textFirst, textSecond,
          playerView);
    }
    // getResourceName turns the id left by the failing step into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
