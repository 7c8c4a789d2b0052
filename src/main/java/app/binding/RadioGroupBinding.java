/*
 * Holds three radio buttons under a custom MyRadioGroup root, plus a second MyRadioGroup
 * reference, so callers can read or change the selection through named fields. It has no factory
 * methods, so the constructor is the only way to build it, and getRoot returns the root group.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvivel.app.cylador.widget.MyRadioGroup;

public final class RadioGroupBinding implements ViewBinding {
  @NonNull
  public final MyRadioGroup rootView;

  @NonNull
  public final MyRadioGroup groupOne;

  @NonNull
  public final RadioButton optionOne;

  @NonNull
  public final RadioButton optionTwo;

  @NonNull
  public final RadioButton optionThree;

  public RadioGroupBinding(@NonNull MyRadioGroup rootView, @NonNull MyRadioGroup groupOne,
      @NonNull RadioButton optionOne, @NonNull RadioButton optionTwo,
      @NonNull RadioButton optionThree) {
    this.rootView = rootView;
    this.groupOne = groupOne;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
