/*
 * Holds typed references for a list section: title texts, a RecyclerView and two divider views
 * inside a ConstraintLayout root. Every constructor argument is stored, with the tvSee parameter
 * ending up in the field tv.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListWithFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View dividerList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView clTitle;

  @NonNull
  public final TextView tv;

  @NonNull
  public final View dividerTitle;

  /**
   * No lookup or check runs here, so callers must supply views from the same inflated tree.
   */
  public ListWithFooterBinding(@NonNull ConstraintLayout root, @NonNull View dividerList,
      @NonNull TextView tvTitle, @NonNull RecyclerView rvList, @NonNull TextView clTitle,
      @NonNull TextView tvSee, @NonNull View dividerTitle) {
    this.root = root;
    this.dividerList = dividerList;
    this.tvTitle = tvTitle;
    this.rvList = rvList;
    this.clTitle = clTitle;
    this.tv = tvSee;
    this.dividerTitle = dividerTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
