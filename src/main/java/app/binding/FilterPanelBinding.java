package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.jaygoo.widget.RangeSeekBar;

/**
 * Holds the two action buttons and the speed and volume RangeSeekBar controls. Each pair,
 * cancel/ok and speed/volume, shares a type, so it depends on argument order alone. Swapping
 * either pair compiles but binds the wrong control.
 */
public final class FilterPanelBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final MaterialButton cancelButton;
    @NonNull public final MaterialButton okButton;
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

}
