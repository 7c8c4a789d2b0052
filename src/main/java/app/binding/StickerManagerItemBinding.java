/*
 * Binds one sticker-list row to its six child views. inflate creates the row, attaches it only
 * when asked, then delegates to bind. bind can also be called on its own with an existing row. It
 * checks the children in a fixed order (v_select, siv_sticker, tv_name, iv_sound, iv_watch,
 * iv_drag). An absent child stops the checks and raises NullPointerException with that child's
 * resource name.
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
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for one row of the editor's sticker list (item_sticker_manager): thumbnail, name,
 * selection mark, sound, show/hide and drag handle.
 */
public final class StickerManagerItemBinding implements ViewBinding {

    /**
     * Private; callers reach the row's top view only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View vSelect;

    @NonNull
    public final ShapeableImageView sivSticker;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final ImageView ivSound;

    @NonNull
    public final ImageView ivWatch;

    @NonNull
    public final ImageView ivDrag;

    /**
     * Private, so instances come only from bind, which has already confirmed that every argument
     * is non-null.
     */
    private StickerManagerItemBinding(@NonNull ConstraintLayout rootView, @NonNull View vSelect,
            @NonNull ShapeableImageView sivSticker, @NonNull TextView tvName,
            @NonNull ImageView ivSound, @NonNull ImageView ivWatch, @NonNull ImageView ivDrag) {
        this.rootView = rootView;
        this.vSelect = vSelect;
        this.sivSticker = sivSticker;
        this.tvName = tvName;
        this.ivSound = ivSound;
        this.ivWatch = ivWatch;
        this.ivDrag = ivDrag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent only provides layout params during inflation; attachment happens through addView
     * afterwards. attachToParent true with a null parent throws NullPointerException.
     */
    @NonNull
    public static StickerManagerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sticker_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child by id; the first missing one is reported by its resource name.
     */
    @NonNull
    public static StickerManagerItemBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that after a break it still holds the id that
        // failed. For example, a missing iv_watch leaves id at R.id.iv_watch after the four
        // earlier lookups have passed.
        int id;
        missingId: {
            id = R.id.v_select;
            View vSelect = ViewBindings.findChildViewById(rootView, id);
            if (vSelect == null) {
                break missingId;
            }

            id = R.id.siv_sticker;
            ShapeableImageView sivSticker = ViewBindings.findChildViewById(rootView, id);
            if (sivSticker == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.iv_sound;
            ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
            if (ivSound == null) {
                break missingId;
            }

            id = R.id.iv_watch;
            ImageView ivWatch = ViewBindings.findChildViewById(rootView, id);
            if (ivWatch == null) {
                break missingId;
            }

            id = R.id.iv_drag;
            ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
            if (ivDrag == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException for any
            // other type.
            return new StickerManagerItemBinding((ConstraintLayout) rootView, vSelect, sivSticker,
                    tvName, ivSound, ivWatch, ivDrag);
        }
        // Converts the failing int id into its package:id/name string so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
