/*
 * Binds a ConstraintLayout holding three AppCompatTextView children, either by inflating the
 * label_triple layout or by wrapping a view that already exists. inflate builds the tree and
 * passes it to bind, which finds each child by id and then either returns the binding or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;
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

  @NonNull
  public static LabelTripleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards makes the returned root
    // the inflated layout rather than the parent, while layout params still come from parent when
    // one is given; passing true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.label_triple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; the first missing one is reported by its resource name.
   */
  @NonNull
  public static LabelTripleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_primary;
      AppCompatTextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }
      id = R.id.text_secondary;
      AppCompatTextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }
      id = R.id.text_tertiary;
      AppCompatTextView textTertiary = ViewBindings.findChildViewById(rootView, id);
      if (textTertiary == null) {
        break missingId;
      }
      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // three children were found.
      return new LabelTripleBinding((ConstraintLayout) rootView, textPrimary, textSecondary, textTertiary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
