package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a RecyclerView with top and bottom divider views and a text view. The root is the
 * first argument.
 */
public final class RecyclerPanelBinding implements ViewBinding {
    // The root view of the binding
    @NonNull
    public final ConstraintLayout root;

    // The top divider view
    @NonNull
    public final View dividerTop;

    // The RecyclerView to display the list of items
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    // The bottom divider view
    @NonNull
    public final View dividerBottom;

    /**
     * Constructor to initialize the binding instance with all the views.
     *
     * @param rootLayout    The root view (ConstraintLayout) of the layout.
     * @param topDivider    The top divider view.
     * @param list          The RecyclerView used to display the list of items.
     * @param emptyView     The text view.
     * @param bottomDivider The bottom divider view.
     */
    public RecyclerPanelBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View topDivider,
            @NonNull RecyclerView list,
            @NonNull TextView emptyView,
            @NonNull View bottomDivider) {
        this.root = rootLayout;
        // topDivider and bottomDivider are both plain Views, in second and fifth position. Keeping
        // that order stops dividerTop and dividerBottom from trading places.
        this.dividerTop = topDivider;
        this.recyclerView = list;
        this.emptyText = emptyView;
        this.dividerBottom = bottomDivider;
    }

    /**
     * Returns the root view of the binding.
     * This method is required by the ViewBinding to provide access to the root view.
     *
     * @return The root view, which is the ConstraintLayout of the layout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
