/*
 * Binds a layout whose root is a MyRadioGroup to seven radio buttons. bind requires a nested
 * MyRadioGroup at my_radio_group and then the seven buttons, in order, and throws on the first
 * absent one; the binding keeps the root and the buttons but not the nested group.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.widget.MyRadioGroup;

public final class RadioOptionsBinding implements ViewBinding {
  @NonNull
  public final MyRadioGroup rootView;

  @NonNull
  public final RadioButton age018;

  @NonNull
  public final RadioButton age1825;

  @NonNull
  public final RadioButton age2536;

  @NonNull
  public final RadioButton age3648;

  @NonNull
  public final RadioButton age4862;

  @NonNull
  public final RadioButton age6278;

  @NonNull
  public final RadioButton age78;

  /**
   * myRadioGroup is taken so bind can pass every lookup, but it is not stored; getRoot returns
   * rootView.
   */
  public RadioOptionsBinding(@NonNull MyRadioGroup rootView,
      @NonNull MyRadioGroup myRadioGroup, @NonNull RadioButton age018, @NonNull RadioButton age1825,
      @NonNull RadioButton age2536, @NonNull RadioButton age3648, @NonNull RadioButton age4862,
      @NonNull RadioButton age6278, @NonNull RadioButton age78) {
    this.rootView = rootView;
    this.age018 = age018;
    this.age1825 = age1825;
    this.age2536 = age2536;
    this.age3648 = age3648;
    this.age4862 = age4862;
    this.age6278 = age6278;
    this.age78 = age78;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The nested group is searched only below the root, so the root's own id cannot satisfy this
      // lookup even though the root is itself a MyRadioGroup.
      id = R.id.my_radio_group;
      MyRadioGroup myRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (myRadioGroup == null) {
        break missingId;
      }
      id = R.id.age018;
      RadioButton age018 = ViewBindings.findChildViewById(rootView, id);
      if (age018 == null) {
        break missingId;
      }
      id = R.id.age1825;
      RadioButton age1825 = ViewBindings.findChildViewById(rootView, id);
      if (age1825 == null) {
        break missingId;
      }
      id = R.id.age2536;
      RadioButton age2536 = ViewBindings.findChildViewById(rootView, id);
      if (age2536 == null) {
        break missingId;
      }
      id = R.id.age3648;
      RadioButton age3648 = ViewBindings.findChildViewById(rootView, id);
      if (age3648 == null) {
        break missingId;
      }
      id = R.id.age4862;
      RadioButton age4862 = ViewBindings.findChildViewById(rootView, id);
      if (age4862 == null) {
        break missingId;
      }
      id = R.id.age6278;
      RadioButton age6278 = ViewBindings.findChildViewById(rootView, id);
      if (age6278 == null) {
        break missingId;
      }
      id = R.id.age78;
      RadioButton age78 = ViewBindings.findChildViewById(rootView, id);
      if (age78 == null) {
        break missingId;
      }
      // The layout root must be MyRadioGroup or a subclass; otherwise this cast throws
      // ClassCastException even after every child was found.
      return new RadioOptionsBinding((MyRadioGroup) rootView, myRadioGroup, age018, age1825,
          age2536, age3648, age4862, age6278, age78);
    }
    // If age2536 is absent, id was last set to age2536, so the message carries that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
