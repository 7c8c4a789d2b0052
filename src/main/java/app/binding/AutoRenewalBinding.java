/*
 * Holds direct references to the views of an auto-renewal layout whose root is a FrameLayout,
 * including two nested bindings for its header and footer blocks, so callers reach each view
 * without repeated lookups. It has no inflate or bind factory, so whoever builds it must pass
 * every view, and getRoot returns the FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.pelvivel.app.cylador.ui.member.vipmanager.view.AutoRenewalItemView;

public final class AutoRenewalBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout optionsRow;

  /**
   * A nested binding; its own root view is part of this layout's tree, and callers reach its
   * fields through this object.
   */
  @NonNull
  public final SingleLayoutBinding headerBlock;

  @NonNull
  public final NetErrorBinding footerBlock;

  @NonNull
  public final AutoRenewalItemView monthlyItem;

  @NonNull
  public final AutoRenewalItemView quarterlyItem;

  @NonNull
  public final AutoRenewalItemView yearlyItem;

  @NonNull
  public final RadiusTextView confirmButton;

  /**
   * The three item views share one type and are matched only by position, so swapping two of them
   * compiles without error.
   */
  public AutoRenewalBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout optionsRow,
      @NonNull SingleLayoutBinding headerBlock, @NonNull NetErrorBinding footerBlock,
      @NonNull AutoRenewalItemView monthlyItem, @NonNull AutoRenewalItemView quarterlyItem,
      @NonNull AutoRenewalItemView yearlyItem, @NonNull RadiusTextView confirmButton) {
    this.rootView = rootView;
    this.optionsRow = optionsRow;
    this.headerBlock = headerBlock;
    this.footerBlock = footerBlock;
    this.monthlyItem = monthlyItem;
    this.quarterlyItem = quarterlyItem;
    this.yearlyItem = yearlyItem;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
