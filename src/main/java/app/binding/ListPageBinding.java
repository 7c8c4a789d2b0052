/*
 * Binds a list screen that holds an icon, a RecyclerView, a title and one more ConstraintLayout.
 * inflate builds the layout without a parent and hands the root to bind. bind looks each child up
 * by id with findViewById and passes the results straight to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galberio.cylador.video.cutout.R;

public final class ListPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView titleText;

  /**
   * The extra constraint layout sits between the list and the title: the empty-list view.
   */
  @NonNull
  public final ConstraintLayout userWorkerEmpty;

  /**
   * The constructor takes the extra layout before the title, while the fields are declared in a
   * different order, so callers must follow this parameter order.
   */
  public ListPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull RecyclerView listView, @NonNull ConstraintLayout extraLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.listView = listView;
    this.titleText = titleText;
    this.userWorkerEmpty = extraLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.list_page, null, false));
  }

  @NonNull
  public static ListPageBinding bind(@NonNull View rootView) {
    // Each result is cast to its field's type, so a view of another type under one of these ids
    // fails with ClassCastException. The root cast requires a ConstraintLayout top element.
    return new ListPageBinding((ConstraintLayout) rootView,
        (ImageView) rootView.findViewById(R.id.icon_image),
        (RecyclerView) rootView.findViewById(R.id.list_view),
        (ConstraintLayout) rootView.findViewById(R.id.extra_layout),
        (TextView) rootView.findViewById(R.id.title_text));
  }

}
