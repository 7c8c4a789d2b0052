/*
 * Binds a layout whose root view is itself the radio group that holds nine aspect-ratio radio
 * buttons. bind casts the given root to MyRadioGroup, then finds each button among its descendants
 * in a fixed order. It stops at the first button that is absent and throws an exception naming
 * that view's resource. When every button is found, it builds the binding with the same group
 * object as both rootView and radioGroup. getRoot hands that group back so a caller can attach it
 * to a parent.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.widget.MyRadioGroup;

public final class AspectRatioPanelBinding implements ViewBinding {
  @NonNull
  public final MyRadioGroup rootView;

  @NonNull
  public final RadioButton radio16x9;

  @NonNull
  public final RadioButton radio2x3;

  @NonNull
  public final RadioButton radio3x2;

  @NonNull
  public final RadioButton radio3x4;

  @NonNull
  public final RadioButton radio4x3;

  @NonNull
  public final RadioButton radio9x16;

  @NonNull
  public final RadioButton radioFreedom;

  @NonNull
  public final RadioButton radioInitial;

  @NonNull
  public final RadioButton radioSquare;

  /**
   * Same object as rootView, because bind passes the cast root for both, so anything set on one
   * field also applies to the other.
   */
  @NonNull
  public final MyRadioGroup radioGroup;

  public AspectRatioPanelBinding(@NonNull MyRadioGroup rootView, @NonNull MyRadioGroup radioGroup,
      @NonNull RadioButton radio16x9, @NonNull RadioButton radio2x3, @NonNull RadioButton radio3x2,
      @NonNull RadioButton radio3x4, @NonNull RadioButton radio4x3, @NonNull RadioButton radio9x16,
      @NonNull RadioButton radioFreedom, @NonNull RadioButton radioInitial,
      @NonNull RadioButton radioSquare) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.radio16x9 = radio16x9;
    this.radio2x3 = radio2x3;
    this.radio3x2 = radio3x2;
    this.radio3x4 = radio3x4;
    this.radio4x3 = radio4x3;
    this.radio9x16 = radio9x16;
    this.radioFreedom = radioFreedom;
    this.radioInitial = radioInitial;
    this.radioSquare = radioSquare;
  }

  @NonNull
  public static AspectRatioPanelBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another class fails with ClassCastException
    // instead of the missing-view message.
    MyRadioGroup radioGroup = (MyRadioGroup) rootView;
    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // Each step assigns id before its lookup and breaks out of this block on null, so control only
    // falls past the block when a view is missing.
    missingId: {
      id = R.id.rb_16_9;
      RadioButton radio16x9 = ViewBindings.findChildViewById(rootView, id);
      if (radio16x9 == null) {
        break missingId;
      }

      id = R.id.rb_2_3;
      RadioButton radio2x3 = ViewBindings.findChildViewById(rootView, id);
      if (radio2x3 == null) {
        break missingId;
      }

      id = R.id.rb_3_2;
      RadioButton radio3x2 = ViewBindings.findChildViewById(rootView, id);
      if (radio3x2 == null) {
        break missingId;
      }

      id = R.id.rb_3_4;
      RadioButton radio3x4 = ViewBindings.findChildViewById(rootView, id);
      if (radio3x4 == null) {
        break missingId;
      }

      id = R.id.rb_4_3;
      RadioButton radio4x3 = ViewBindings.findChildViewById(rootView, id);
      if (radio4x3 == null) {
        break missingId;
      }

      id = R.id.rb_9_16;
      RadioButton radio9x16 = ViewBindings.findChildViewById(rootView, id);
      if (radio9x16 == null) {
        break missingId;
      }

      id = R.id.rb_freedom;
      RadioButton radioFreedom = ViewBindings.findChildViewById(rootView, id);
      if (radioFreedom == null) {
        break missingId;
      }

      id = R.id.rb_initial;
      RadioButton radioInitial = ViewBindings.findChildViewById(rootView, id);
      if (radioInitial == null) {
        break missingId;
      }

      id = R.id.rb_square;
      RadioButton radioSquare = ViewBindings.findChildViewById(rootView, id);
      if (radioSquare == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; the cast root is passed twice, once as
      // rootView and once as radioGroup.
      return new AspectRatioPanelBinding(radioGroup, radioGroup, radio16x9, radio2x3, radio3x2,
          radio3x4, radio4x3, radio9x16, radioFreedom, radioInitial, radioSquare);
    }
    // For example, if rb_3_2 is absent, the block is left right after id was set to R.id.rb_3_2,
    // so getResourceName yields a name ending in id/rb_3_2 and the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
