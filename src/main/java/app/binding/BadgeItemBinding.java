/*
 * Holds a FrameLayout root with one AppCompatImageView and one TextView, so callers reach them
 * through typed final fields instead of id lookups; there is only a constructor, so whoever builds
 * it must already have found the views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class BadgeItemBinding implements ViewBinding {

  @NonNull public final FrameLayout rootView;

  @NonNull public final AppCompatImageView badgeImage;

  @NonNull public final TextView badgeText;

  public BadgeItemBinding(
      @NonNull FrameLayout rootView,
      @NonNull AppCompatImageView badgeImage,
      @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
