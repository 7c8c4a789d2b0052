package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Minimal binding whose only bound view is its ConstraintLayout root. getRoot returns that same
 * instance.
 */
public final class ConstraintBinding implements ViewBinding {
    /**
     * The root layout for this binding, of type ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Constructor that initializes the binding with the provided root ConstraintLayout.
     *
     * @param rootView The root view of the binding.
     */
    public ConstraintBinding(
            @NonNull ConstraintLayout rootView
    ) {
        this.root = rootView;
    }

    /**
     * Returns the root view of the binding.
     *
     * @return The root view of the binding.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
