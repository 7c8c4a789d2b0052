/*
 * Holds a MyRadioGroup root, a second MyRadioGroup and four radio buttons; the constructor keeps
 * all six, and getRoot returns the root field, here named rootView.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvivel.app.cylador.widget.MyRadioGroup;

public final class RadioGroupBinding2 implements ViewBinding {
  @NonNull
  public final MyRadioGroup rootView;

  /**
   * A field separate from rootView; it refers to a different group only if the caller passes a
   * different instance.
   */
  @NonNull
  public final MyRadioGroup myRadioGroup;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rb4;

  public RadioGroupBinding2(@NonNull MyRadioGroup rootView, @NonNull MyRadioGroup myRadioGroup,
      @NonNull RadioButton rb1, @NonNull RadioButton rb2, @NonNull RadioButton rb3,
      @NonNull RadioButton rb4) {
    this.rootView = rootView;
    this.myRadioGroup = myRadioGroup;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
