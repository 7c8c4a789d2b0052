/*
 * Groups the views of a crop editor screen. These include three nested bindings (the aspect-ratio
 * panel and two radio-group rows), a CropView, a back button, three radio buttons and a label.
 * There is no inflate or bind here, so a caller builds it through the constructor with views it
 * has already found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvivel.app.cylador.view.CropView;
import com.pelvivel.app.cylador.widget.MyRadioGroup;

public final class CropEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * A nested binding whose own root is a MyRadioGroup holding the aspect-ratio buttons.
   */
  @NonNull
  public final AspectRatioPanelBinding aspectRatioBinding;

  @NonNull
  public final RadioGroupBinding cropControlsBinding;

  @NonNull
  public final RadioGroupBinding2 cropToolsBinding;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final RadioButton radioThird;

  @NonNull
  public final TextView textView;

  /**
   * Arguments map to fields by position, not by name: outButton becomes radioFirst, radioFree
   * becomes radioSecond, radioOriginal becomes radioThird and label becomes textView. Swapping two
   * RadioButton arguments compiles but exposes the wrong buttons.
   */
  public CropEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull AspectRatioPanelBinding aspectRatioBinding,
      @NonNull ConstraintLayout constraintLayout, @NonNull RadioGroupBinding cropControlsBinding,
      @NonNull RadioGroupBinding2 cropToolsBinding, @NonNull CropView cropView,
      @NonNull RadioButton outButton, @NonNull RadioButton radioFree,
      @NonNull RadioButton radioOriginal, @NonNull ConstraintLayout toolbarLayout,
      @NonNull MyRadioGroup toolbarRadioGroup, @NonNull TextView label, @NonNull TextView labelText
      ) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.aspectRatioBinding = aspectRatioBinding;
    this.cropControlsBinding = cropControlsBinding;
    this.cropToolsBinding = cropToolsBinding;
    this.cropView = cropView;
    this.radioFirst = outButton;
    this.radioSecond = radioFree;
    this.radioThird = radioOriginal;
    this.textView = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
