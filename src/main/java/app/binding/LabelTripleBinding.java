package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LabelTripleBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatTextView textPrimary;

  @NonNull public final AppCompatTextView textSecondary;

  @NonNull public final AppCompatTextView textTertiary;

  /**
   * The three text views share one type, so argument order alone decides which becomes primary,
   * secondary and tertiary. A swap compiles and puts text in the wrong place.
   */
  public LabelTripleBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textPrimary,
      @NonNull AppCompatTextView textSecondary,
      @NonNull AppCompatTextView textTertiary) {
    this.rootView = rootView;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.textTertiary = textTertiary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
