/*
 * Binds the recycler_screen layout, a ConstraintLayout root holding a RecyclerView and an
 * AppToolBar. inflate builds the layout with no parent and passes the root straight to bind, which
 * fetches both children by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.widget.AppToolBar;

public final class RecyclerScreenBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final RecyclerView recyclerView;

    public RecyclerScreenBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull RecyclerView recyclerView,
                                 @NonNull AppToolBar toolBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is returned detached and gets no layout params from the
        // inflater.
        return bind(inflater.inflate(R.layout.recycler_screen, null, false));
    }

    @NonNull
    public static RecyclerScreenBinding bind(@NonNull View rootView) {
        // The casts throw ClassCastException if the root is not a ConstraintLayout, or if the view
        // under recycler_view or tool_bar has another class.
        return new RecyclerScreenBinding((ConstraintLayout) rootView,
                (RecyclerView) rootView.findViewById(R.id.recycler_view),
                (AppToolBar) rootView.findViewById(R.id.tool_bar));
    }

}
