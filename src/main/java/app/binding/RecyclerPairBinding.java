/*
 * Binds the recycler_pair layout, which holds two RecyclerViews. inflate creates the tree,
 * optionally attaches it and hands it to bind. bind finds both lists in order and throws a
 * NullPointerException naming the first missing id. The root is held separately from the lists
 * because it may be a different view.
 */
package app.binding;

import com.galberio.cylador.video.cutout.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerPairBinding implements ViewBinding {

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    /**
     * Private because it is set only through the constructors; getRoot returns it.
     */
    @NonNull
    private final View rootView;

    /**
     * Uses firstList as the root as well, so for bindings built this way getRoot returns the first
     * list itself.
     */
    public RecyclerPairBinding(@NonNull RecyclerView firstList,
            @NonNull RecyclerView secondList) {
        this(firstList, firstList, secondList);
    }

    /**
     * Used by bind, where the inflated root differs from either list.
     */
    private RecyclerPairBinding(@NonNull View rootView, @NonNull RecyclerView firstList,
            @NonNull RecyclerView secondList) {
        this.rootView = rootView;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerPairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and attaches by hand, so that root is the inflated view
        // and not the parent.
        View root = inflater.inflate(R.layout.recycler_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up both lists by id; the first missing one is reported by its resource name.
     */
    @NonNull
    public static RecyclerPairBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.first_list;
            RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
            if (firstList == null) {
                break missingId;
            }
            id = R.id.second_list;
            RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingId;
            }
            // Passes the inflated view as root, not firstList; getRoot therefore returns the
            // layout's top view for every binding made by bind.
            return new RecyclerPairBinding(rootView, firstList, secondList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
