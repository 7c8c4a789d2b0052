/*
 * Holds the views of a screen rooted in a ConstraintLayout: two radio buttons, two RecyclerViews,
 * a flag image, a title and a ConstraintLayout panel. It is built only through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvivel.app.cylador.widget.MyRadioGroup;

public final class RadioListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the panel passed as firstPanel.
   */
  @NonNull
  public final ConstraintLayout clResultNoContent;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  /**
   * Holds the list passed as firstList; the field below takes secondList.
   */
  @NonNull
  public final RecyclerView rvAddBgImageData;

  @NonNull
  public final RecyclerView rvAddBgVideoData;

  @NonNull
  public final TextView titleText;

  /**
   * The two RecyclerViews and the two RadioButtons are each passed as a same-typed pair, so
   * swapping either pair compiles but exchanges the fields.
   */
  public RadioListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout firstPanel, @NonNull ImageView flagImage,
      @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio,
      @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
      @NonNull MyRadioGroup radioGroup, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.clResultNoContent = firstPanel;
    this.flagImage = flagImage;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.rvAddBgImageData = firstList;
    this.rvAddBgVideoData = secondList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
