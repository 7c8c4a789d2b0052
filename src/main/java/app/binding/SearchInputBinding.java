/*
 * Binds search_input, a FrameLayout holding a start icon, an end icon, an edit field and an action
 * text. inflate builds the tree and calls bind, which resolves the four children by id and stores
 * each one with the root, so every looked-up view is reachable through a field. Binding throws a
 * NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;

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
   * iconStart and iconEnd share a type and are taken by position, so their order in a hand-written
   * call decides which field gets which icon.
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


  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, and addView attaches afterwards. A null parent works only with
    // attachToParent false.
    View root = inflater.inflate(R.layout.search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; the first missing one is reported by its resource name.
   */
  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    // Order: icon_start, icon_end, input_edit, action_text. The declared AppCompat types mean that
    // a view under, say, input_edit that is not an AppCompatEditText fails with ClassCastException
    // instead of null.
    int id;
    missingId: {
      id = R.id.icon_start;
      AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }
      id = R.id.icon_end;
      AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }
      id = R.id.input_edit;
      AppCompatEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }
      id = R.id.action_text;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }
      // The cast requires search_input's root to be a FrameLayout.
      return new SearchInputBinding((FrameLayout) rootView, iconStart, iconEnd, inputEdit, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
