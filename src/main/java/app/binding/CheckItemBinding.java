package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.refactor.library.SmoothCheckBox;

/**
 * Binding for a check item row. getRoot returns the first ConstraintLayout argument.
 */
public final class CheckItemBinding implements ViewBinding {
    /**
     * The root layout for the check item.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView iconCheck;

    /**
     * The SmoothCheckBox for showing the selected state.
     */
    @NonNull
    public final SmoothCheckBox checkBox;

    @NonNull
    public final TextView labelText;

    /**
     * Constructor to initialize the CheckItemBinding with all the UI components.
     */
    public CheckItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView iconCheck,
            @NonNull ConstraintLayout imgCheck,
            @NonNull ImageView imgDelayChat,
            @NonNull SmoothCheckBox selectedCheckBox,
            @NonNull ConstraintLayout wrap,
            @NonNull TextView labelText,
            @NonNull TextView cbtvWrapTwo,
            @NonNull TextView titleText,
            @NonNull TextView closure,
            @NonNull TextView titles,
            @NonNull TextView check,
            @NonNull TextView wrapperText1,
            @NonNull TextView wrapperText2,
            @NonNull TextView wrapperText3) {
        this.root = root;
        this.iconCheck = iconCheck;
        // checkBox is the SmoothCheckBox passed as selectedCheckBox. iconCheck is the second
        // argument, not the ConstraintLayout named imgCheck. labelText is the first TextView
        // argument.
        this.checkBox = selectedCheckBox;
        this.labelText = labelText;
    }

    /**
     * Returns the root layout associated with this binding.
     *
     * @return The root view of the binding layout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
