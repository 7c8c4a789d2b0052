package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the search bar's views. rootView is the ConstraintLayout that getRoot hands back for
 * attaching to a parent.
 */
public final class SearchBarBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView firstIcon;
    @NonNull public final ImageView secondIcon;
    @NonNull public final EditText startInput;
    @NonNull public final TextView startSearchText;
    @NonNull public final TextView statusLabel;
    @NonNull public final EditText logInput;
    @NonNull public final TextView resultText;

    /**
     * startInput and logInput are both EditText, and most other arguments are TextView. Argument
     * order alone decides which view each field gets.
     */
    public SearchBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstIcon,
                            @NonNull ImageView secondIcon, @NonNull EditText startInput,
                            @NonNull TextView startSearchText, @NonNull TextView statusLabel,
                            @NonNull EditText logInput, @NonNull TextView logLabel,
                            @NonNull TextView resultText) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.startInput = startInput;
        this.startSearchText = startSearchText;
        this.statusLabel = statusLabel;
        this.logInput = logInput;
        this.resultText = resultText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
