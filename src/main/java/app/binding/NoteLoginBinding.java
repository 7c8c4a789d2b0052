/*
 * Binds activity_pl_note_code, a ConstraintLayout that holds one FragmentContainerView for the
 * login navigation. inflate inflates detached, attaches on request and calls bind. bind requires
 * only the pl_nav_host_fragment child, and it supplies the root view itself as the background
 * view, so the binding has just two distinct views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding for the SMS login host (activity_pl_note_code): the dimmed background and the panel
 * holding the login navigation graph.
 */
public final class NoteLoginBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /** The navigation host; it slides in and out as the login panel. */
    @NonNull
    public final FragmentContainerView contentPanel;

    /** Tinted behind the panel unless the page comes from the one-key login. */
    @NonNull
    public final View backgroundView;

    /**
     * Stores the views as given without checks; bind is the path that checks the container exists.
     */
    public NoteLoginBinding(@NonNull ConstraintLayout root, @NonNull FragmentContainerView contentPanel,
                            @NonNull View backgroundView) {
        this.root = root;
        this.contentPanel = contentPanel;
        this.backgroundView = backgroundView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NoteLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as a null parent with no attach, as used when the result becomes an activity's
        // content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoteLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflates detached; the parent, if any, only supplies layout params, and addView does the
        // attaching.
        View root = inflater.inflate(R.layout.activity_pl_note_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoteLoginBinding bind(@NonNull View rootView) {
        // The one required child is the fragment container; with no other lookups, its id constant
        // is used directly in the error message.
        FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, R.id.pl_nav_host_fragment);
        if (navHost == null) {
            String missingId = rootView.getResources().getResourceName(R.id.pl_nav_host_fragment);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView is passed twice, as root and as backgroundView, so any change made through
        // backgroundView, such as a background tint, applies to the whole root.
        return new NoteLoginBinding((ConstraintLayout) rootView, navHost, rootView);
    }
}
