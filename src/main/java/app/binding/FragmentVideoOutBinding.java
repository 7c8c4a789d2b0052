/*
 * Holds the LinearLayout root of fragment_video_out with its progress bar, progress text and two
 * buttons. inflate creates the tree and calls bind. bind fetches all four views first and checks
 * them together, so its error message names the layout rather than a view ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galberio.cylador.video.cutout.R;
import com.google.android.material.button.MaterialButton;

/**
 * The export dialog: progress bar and text, a make-in-background button and a cancel button.
 */
public final class FragmentVideoOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final MaterialButton btnBackground;

  @NonNull
  public final MaterialButton btnCancel;

  private FragmentVideoOutBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbProgress,
      @NonNull TextView tvProgress, @NonNull MaterialButton btnBackground,
      @NonNull MaterialButton btnCancel) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.tvProgress = tvProgress;
    this.btnBackground = btnBackground;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoOutBinding bind(@NonNull View rootView) {
    // findViewById searches the whole subtree including the root itself; every lookup runs even
    // when an earlier one returned null.
    ProgressBar pbProgress = rootView.findViewById(R.id.pb_progress);
    TextView tvProgress = rootView.findViewById(R.id.tv_progress);
    MaterialButton btnBackground = rootView.findViewById(R.id.btn_background);
    MaterialButton btnCancel = rootView.findViewById(R.id.btn_cancel);
    // Any single null aborts the bind, and the message does not say which of the four IDs was
    // absent.
    if (pbProgress == null || tvProgress == null || btnBackground == null || btnCancel == null) {
      throw new NullPointerException("Missing required view in fragment_video_out");
    }
    // The root must be a LinearLayout or the cast throws ClassCastException.
    return new FragmentVideoOutBinding((LinearLayout) rootView, pbProgress, tvProgress,
        btnBackground, btnCancel);
  }
}
