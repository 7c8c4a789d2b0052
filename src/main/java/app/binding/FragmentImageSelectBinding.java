/*
 * Gives typed access to the views of the fragment_image_select layout. inflate builds the view
 * tree and passes its root to bind, which looks up the photo and the two buttons by ID and wraps
 * them with the root in an immutable holder. bind returns only after every lookup succeeds, so a
 * caller never gets a holder with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding of fragment_image_select: the picked photo preview with the replace and confirm
 * buttons.
 */
public final class FragmentImageSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPhoto;

    @NonNull
    public final TextView btnReplace;

    @NonNull
    public final TextView btnConfirm;

    private FragmentImageSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPhoto,
            @NonNull TextView btnReplace, @NonNull TextView btnConfirm) {
        this.rootView = rootView;
        this.ivPhoto = ivPhoto;
        this.btnReplace = btnReplace;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentImageSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so parent only supplies layout
        // parameters for the root; attaching is done by addView below.
        View root = inflater.inflate(R.layout.fragment_image_select, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentImageSelectBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: each failed lookup breaks out to the error code after it and skips the
        // constructor call.
        missingId: {
            id = R.id.iv_photo;
            ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }
            id = R.id.btn_replace;
            TextView btnReplace = ViewBindings.findChildViewById(rootView, id);
            if (btnReplace == null) {
                break missingId;
            }
            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }
            return new FragmentImageSelectBinding((ConstraintLayout) rootView, ivPhoto, btnReplace, btnConfirm);
        }
        // id still holds the ID of the lookup that came back null, e.g. R.id.btn_replace when the
        // photo was found but the replace button was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
