/*
 * Binds the toolbar's back icon, title and subtitle after the toolbar layout is inflated straight
 * into a given parent, so the parent itself serves as the binding root. inflate adds the layout's
 * children to the parent and then calls bind on that same parent. bind looks up the three children
 * in a fixed order and throws at the first one it cannot find. ivBack and ivIcon hold one and the
 * same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Views of the app toolbar, merged into the AppToolBar itself (the parent is the root).
 */
public final class AppToolBarBinding implements ViewBinding {
  /**
   * The parent passed to inflate or bind, not a separately inflated view, because the layout's
   * children are added directly into it.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView ivBack;

  /** The back icon again, under the name the result pages use for tinting it. */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  private AppToolBarBinding(@NonNull ViewGroup rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    // Both fields get the one back view, so a change made through either field shows on the same
    // ImageView.
    this.ivIcon = ivBack;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // With a non-null parent, this two-argument inflate attaches the inflated children to parent,
    // which is why bind receives parent rather than the value inflate returns.
    inflater.inflate(R.layout.app_tool_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static AppToolBarBinding bind(@NonNull ViewGroup rootView) {
    int id;
    // Leaving this labelled block by break means a lookup returned null, and id still holds the id
    // that failed; for example, a missing tv_title stops the search before tv_sub_title is tried.
    missingId:
    {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }
      return new AppToolBarBinding(rootView, ivBack, tvTitle, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
