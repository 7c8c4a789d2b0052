/*
 * Binds the filter_panel layout: a ConstraintLayout root with cancel and OK MaterialButtons, speed
 * and volume cards, RangeSeekBar controls for speed and volume, and their label and value texts.
 * inflate creates the layout, optionally adds it to parent, then calls bind. bind finds twelve
 * children in a fixed order and either builds the binding or throws naming the first id it could
 * not find. The binding exposes the root, the two buttons and the two seek bars.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.galberio.cylador.video.cutout.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.jaygoo.widget.RangeSeekBar;

public final class FilterPanelBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final MaterialButton cancelButton;
    @NonNull public final MaterialButton okButton;
    /**
     * Both seek bars are the com.jaygoo RangeSeekBar widget, so reading or setting their values
     * goes through that library's API rather than android.widget.SeekBar.
     */
    @NonNull public final RangeSeekBar lineSpeed;
    @NonNull public final RangeSeekBar lineVolume;

    public FilterPanelBinding(@NonNull ConstraintLayout rootView,
                              @NonNull MaterialButton cancelButton,
                              @NonNull MaterialButton okButton,
                              @NonNull ConstraintLayout speedCard,
                              @NonNull ConstraintLayout volumeCard,
                              @NonNull LinearLayout buttonRow,
                              @NonNull ConstraintLayout headerRow,
                              @NonNull RangeSeekBar lineSpeed, @NonNull RangeSeekBar lineVolume,
                              @NonNull TextView labelSpeed, @NonNull TextView valueSpeed,
                              @NonNull TextView labelVolume, @NonNull TextView valueVolume) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.lineSpeed = lineSpeed;
        this.lineVolume = lineVolume;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


  @NonNull
  public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so layout params can come from parent, while
    // attachToParent alone decides attachment. A true flag with a null parent throws at addView,
    // after the layout has been inflated.
    View root = inflater.inflate(R.layout.filter_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id; the first missing one is reported by its resource name.
   */
  @NonNull
  public static FilterPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twelve lookups is preceded by an assignment to id, so a break leaves id on the
    // failing child. The order matters only for reporting: with both ok_button and line_volume
    // missing, ok_button is named because it is checked second.
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.ok_button;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }
      id = R.id.speed_card;
      ConstraintLayout speedCard = ViewBindings.findChildViewById(rootView, id);
      if (speedCard == null) {
        break missingId;
      }
      id = R.id.volume_card;
      ConstraintLayout volumeCard = ViewBindings.findChildViewById(rootView, id);
      if (volumeCard == null) {
        break missingId;
      }
      id = R.id.button_row;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }
      id = R.id.header_row;
      ConstraintLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      // findChildViewById returns its result typed to the receiving variable. A view of another
      // class under line_speed or line_volume therefore fails with ClassCastException at this
      // assignment, not with the missing-view NullPointerException.
      id = R.id.line_speed;
      RangeSeekBar lineSpeed = ViewBindings.findChildViewById(rootView, id);
      if (lineSpeed == null) {
        break missingId;
      }
      id = R.id.line_volume;
      RangeSeekBar lineVolume = ViewBindings.findChildViewById(rootView, id);
      if (lineVolume == null) {
        break missingId;
      }
      id = R.id.label_speed;
      TextView labelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (labelSpeed == null) {
        break missingId;
      }
      id = R.id.value_speed;
      TextView valueSpeed = ViewBindings.findChildViewById(rootView, id);
      if (valueSpeed == null) {
        break missingId;
      }
      id = R.id.label_volume;
      TextView labelVolume = ViewBindings.findChildViewById(rootView, id);
      if (labelVolume == null) {
        break missingId;
      }
      id = R.id.value_volume;
      TextView valueVolume = ViewBindings.findChildViewById(rootView, id);
      if (valueVolume == null) {
        break missingId;
      }
      // cancelButton and okButton share MaterialButton, and lineSpeed and lineVolume share
      // RangeSeekBar. Swapping either pair here compiles but wires the fields to the wrong views.
      return new FilterPanelBinding((ConstraintLayout) rootView, cancelButton, okButton, speedCard, volumeCard, buttonRow, headerRow, lineSpeed, lineVolume, labelSpeed, valueSpeed, labelVolume, valueVolume);
    }
    // getResourceName gives the package-qualified name, so the message reads like "Missing
    // required view with ID: <package>:id/line_speed".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
