/*
 * Holds views of a screen whose root is a LinearLayout: an image, a plain View, and a column of
 * LinearLayout rows exposed as primaryListRow and row2 through row6. It defines no inflate or
 * bind, so views arrive only through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView imageView;
    @NonNull public final View view;
    @NonNull public final LinearLayout primaryListRow;
    @NonNull public final LinearLayout row2;
    @NonNull public final LinearLayout row3;
    @NonNull public final LinearLayout row4;
    @NonNull public final LinearLayout row5;
    @NonNull public final LinearLayout row6;

    /**
     * Seven LinearLayout row arguments are positional, and extraRow sits between row4 and row5.
     * Shifting it by one place compiles but moves row5 and row6 onto the wrong views.
     */
    public SettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
                           @NonNull View view, @NonNull LinearLayout primaryListRow,
                           @NonNull LinearLayout row2, @NonNull LinearLayout row3,
                           @NonNull LinearLayout row4, @NonNull LinearLayout extraRow,
                           @NonNull LinearLayout row5, @NonNull LinearLayout row6,
                           @NonNull SwitchMaterial mainSwitch, @NonNull TextView row4Text,
                           @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.view = view;
        this.primaryListRow = primaryListRow;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
