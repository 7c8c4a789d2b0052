/*
 * Wraps five views found under a given root: two plain views, a title, a subtitle and a divider
 * line. bind is the only factory; it finds each id in turn and throws a NullPointerException
 * naming the first one missing. getRoot returns the view_top child, not the view passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

public final class DualViewTextBinding implements ViewBinding {
  @NonNull
  public final View viewTop;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View dividerLine;

  public DualViewTextBinding(@NonNull View viewTop, @NonNull View viewBottom, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View dividerLine) {
    super();
    this.dividerLine = dividerLine;
    this.viewTop = viewTop;
    this.viewBottom = viewBottom;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }


  @Override
  @NonNull
  public View getRoot() {
    return viewTop;
  }

  /**
   * Binds item_auto_renewal inflated into [rootView] (AutoRenewalItemView inflates it into
   * itself).
   */
  @NonNull
  public static DualViewTextBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches below rootView, so rootView must be a ViewGroup
    // whose descendants carry all five ids. The order view_top, view_bottom, title_text,
    // subtitle_text, divider_line decides which id is named when several are absent.
    int id;
    missingId: {
      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) break missingId;
      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) break missingId;
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) break missingId;
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) break missingId;
      return new DualViewTextBinding(viewTop, viewBottom, titleText, subtitleText, dividerLine);
    }
    // Example: if only subtitle_text is missing, the first three lookups pass and id is left at
    // R.id.subtitle_text. The message then ends in id/subtitle_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
