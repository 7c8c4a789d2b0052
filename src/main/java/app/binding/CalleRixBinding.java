/*
 * Wraps one template list item. inflate builds the item layout, optionally adds it to parent, and
 * hands the root to bind. bind resolves the cover image, video container, select icon and count
 * text in a fixed order. It stops at the first absent view and throws a NullPointerException
 * carrying that id's resource name, so a binding returned by bind has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding for one template in the CalleRix list (item_calle_rix): the cover image, the video container the shared player draws into, the select button and the use count.
 */
public final class CalleRixBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FrameLayout videoView;

    @NonNull
    public final ImageView audioSelect;

    @NonNull
    public final TextView playCount;

    public CalleRixBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull FrameLayout videoView, @NonNull ImageView audioSelect, @NonNull TextView playCount) {
        this.rootView = rootView;
        this.image = image;
        this.videoView = videoView;
        this.audioSelect = audioSelect;
        this.playCount = playCount;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalleRixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params from
        // parent without adding the view. addView below does the attaching, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_calle_rix, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalleRixBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labelled block means a lookup returned null, and id then still holds
        // the failed id. Example: if video_view is absent, image is found first, id becomes
        // video_view, the check breaks out, and the message names video_view.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.video_view;
            FrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }
            id = R.id.audio_select;
            ImageView audioSelect = ViewBindings.findChildViewById(rootView, id);
            if (audioSelect == null) {
                break missingId;
            }
            id = R.id.play_count;
            TextView playCount = ViewBindings.findChildViewById(rootView, id);
            if (playCount == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here instead of the missing-view error.
            return new CalleRixBinding((ConstraintLayout) rootView, image, videoView, audioSelect, playCount);
        }
        // getResourceName gives the id in its package:type/entry form for the message. It throws
        // Resources.NotFoundException itself if the id is unknown to these resources.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
