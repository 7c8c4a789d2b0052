package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike most bindings here, the root is a FrameLayout, so getRoot returns frameRoot.
 */
public final class SearchInputBinding implements ViewBinding {
  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final AppCompatImageView iconStart;

  @NonNull
  public final AppCompatImageView iconEnd;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final AppCompatTextView actionText;

  /**
   * iconStart and iconEnd share a type. Passing them in the wrong order compiles but swaps the two
   * fields.
   */
  public SearchInputBinding(@NonNull FrameLayout frameRoot, @NonNull AppCompatImageView iconStart, @NonNull AppCompatImageView iconEnd, @NonNull AppCompatEditText inputEdit, @NonNull AppCompatTextView actionText) {
    super();
    this.frameRoot = frameRoot;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.inputEdit = inputEdit;
    this.actionText = actionText;
  }


  @Override
  @NonNull
  public View getRoot() {
    return frameRoot;
  }

}
