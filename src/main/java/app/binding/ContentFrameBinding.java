/*
 * Groups a FrameLayout root with three nested bindings and a RecyclerView, so a screen can reach
 * the header, content and footer parts and the list through one object. It has no factory methods,
 * so it is built only by passing every part to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ContentFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ItemCoverBinding headerInclude;

  @NonNull
  public final SingleLayoutBinding contentInclude;

  @NonNull
  public final NetErrorBinding footerInclude;

  @NonNull
  public final RecyclerView recyclerList;

  public ContentFrameBinding(@NonNull FrameLayout rootView,
      @NonNull ItemCoverBinding headerInclude, @NonNull SingleLayoutBinding contentInclude,
      @NonNull NetErrorBinding footerInclude, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.contentInclude = contentInclude;
    this.footerInclude = footerInclude;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
