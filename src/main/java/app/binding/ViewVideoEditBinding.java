/*
 * Binds the video-edit strip layout to its frame list, range seek bar and progress bar. Only bind
 * is offered, so the caller must inflate the layout or obtain it from a parent first. bind
 * performs all three lookups before testing any of them, then either builds the binding through
 * the private constructor or throws.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

import com.pelvivel.app.cylador.widget.VideoRangSeekBar;

/**
 * Binding of layout view_video_edit: the frame strip, the range seek bar and the progress bar.
 */
public final class ViewVideoEditBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvVideoEditFrames;

  @NonNull
  public final VideoRangSeekBar videoSeekBar;

  @NonNull
  public final ProgressBar progressVideoEdit;

  private ViewVideoEditBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvVideoEditFrames, @NonNull VideoRangSeekBar videoSeekBar,
      @NonNull ProgressBar progressVideoEdit) {
    this.rootView = rootView;
    this.rvVideoEditFrames = rvVideoEditFrames;
    this.videoSeekBar = videoSeekBar;
    this.progressVideoEdit = progressVideoEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoEditBinding bind(@NonNull View rootView) {
    // All three lookups run even if an earlier one returns null, unlike the bindings that stop at
    // the first miss.
    RecyclerView rvVideoEditFrames = ViewBindings.findChildViewById(rootView, R.id.rv_video_edit_frames);
    VideoRangSeekBar videoSeekBar = ViewBindings.findChildViewById(rootView, R.id.video_seek_bar);
    ProgressBar progressVideoEdit = ViewBindings.findChildViewById(rootView, R.id.progress_video_edit);
    // The nested choice reports the first null in field order. With the frame list present but the
    // seek bar absent, the message names video_seek_bar even if the progress bar is also missing.
    if (rvVideoEditFrames == null || videoSeekBar == null || progressVideoEdit == null) {
      throw new NullPointerException("Missing required view in view_video_edit: "
          + rootView.getResources().getResourceName(rvVideoEditFrames == null
              ? R.id.rv_video_edit_frames
              : videoSeekBar == null ? R.id.video_seek_bar : R.id.progress_video_edit));
    }
    // The cast throws ClassCastException if the given root is not a FrameLayout.
    return new ViewVideoEditBinding((FrameLayout) rootView, rvVideoEditFrames, videoSeekBar,
        progressVideoEdit);
  }
}
