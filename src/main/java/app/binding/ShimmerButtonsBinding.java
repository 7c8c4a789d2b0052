package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Binding whose only field is its ShimmerFrameLayout root. getRoot returns it typed as View, so
 * code needing the ShimmerFrameLayout type should use the root field.
 */
public final class ShimmerButtonsBinding implements ViewBinding {
    /**
     * The root layout for the shimmer buttons.
     */
    @NonNull
    public final ShimmerFrameLayout root;

    /**
     * Constructor to initialize the ShimmerButtonsBinding with six MaterialButton instances.
     *
     * @param rootView The root view of the layout.
     * @param materialButton1 The first button.
     * @param materialButton2 The second button.
     * @param materialButton3 The third button.
     * @param materialButton4 The fourth button.
     * @param materialButton5 The fifth button.
     * @param materialButton6 The sixth button.
     */
    public ShimmerButtonsBinding(
            @NonNull ShimmerFrameLayout rootView,
            @NonNull MaterialButton materialButton1,
            @NonNull MaterialButton materialButton2,
            @NonNull MaterialButton materialButton3,
            @NonNull MaterialButton materialButton4,
            @NonNull MaterialButton materialButton5,
            @NonNull MaterialButton materialButton6
    ) {
        // Initialize the root layout with the passed root view
        this.root = rootView;
    }

    /**
     * Returns the root view of the layout.
     * This method is required by the ViewBinding to provide access to the root view.
     *
     * @return The root view, which is the ShimmerFrameLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
