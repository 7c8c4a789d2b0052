package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvivel.app.cylador.view.RecyclerViewEx;

/**
 * Two RecyclerViewEx lists with no separate container. leftList doubles as the root, so the right
 * list is not what getRoot returns.
 */
public final class DualListBinding implements ViewBinding {
    // RecyclerViewEx for the left list
    @NonNull
    public final RecyclerViewEx leftList;

    // RecyclerViewEx for the right list
    @NonNull
    public final RecyclerViewEx rightList;

    /**
     * Constructor to initialize the DualListBinding with the left and right RecyclerViewEx views.
     *
     * @param listLeft The left RecyclerViewEx
     * @param listRight The right RecyclerViewEx
     */
    public DualListBinding(
            @NonNull RecyclerViewEx listLeft,
            @NonNull RecyclerViewEx listRight)
    {
        // Both parameters share a type, so their order alone decides which list is the root.
        this.leftList = listLeft;
        this.rightList = listRight;
    }

    /**
     * Returns the root view of the layout, which is the left RecyclerViewEx.
     * This is required by the ViewBinding interface to provide access to the root view.
     *
     * @return The root view (leftList)
     */
    @NonNull
    @Override
    public View getRoot() {
        return leftList;
    }
}
