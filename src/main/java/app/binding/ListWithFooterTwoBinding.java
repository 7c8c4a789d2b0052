/*
 * Holds a ConstraintLayout root with a title text, a TextView named clTitle, a RecyclerView, a
 * further text and two plain View dividers. The constructor keeps all seven arguments and puts
 * tvSee into tv.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListWithFooterTwoBinding implements ViewBinding {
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
   * Nothing is looked up or validated here; the fields hold whatever views the caller passes in.
   */
  public ListWithFooterTwoBinding(@NonNull ConstraintLayout root, @NonNull View dividerList,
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
