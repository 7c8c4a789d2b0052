package app.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvivel.app.cylador.widget.MyRadioGroup;

/**
 * Binding whose root is a MyRadioGroup with seven radio buttons, age018 through age78.
 */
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
   * Unlike RadioGroupBinding2, myRadioGroup is accepted but not stored, and getRoot returns
   * rootView. The seven buttons are stored under their own names.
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
}
