/*
 * Holds a FrameLayout with a DragSeekBar, a RecyclerView and a VideoRangSeekBar, all set through
 * the constructor and exposed as fields; getRoot returns the frame.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvivel.app.cylador.widget.DragSeekBar;
import com.pelvivel.app.cylador.widget.VideoRangSeekBar;

public final class TrimSeekBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DragSeekBar seekBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final VideoRangSeekBar rangeSeekBar;

  /**
   * Arguments map to the fields of the same name in order, with no lookups or checks.
   */
  public TrimSeekBarBinding(@NonNull FrameLayout rootView, @NonNull DragSeekBar seekBar,
      @NonNull RecyclerView recyclerView, @NonNull VideoRangSeekBar rangeSeekBar) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.recyclerView = recyclerView;
    this.rangeSeekBar = rangeSeekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
