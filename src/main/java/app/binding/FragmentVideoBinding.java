/*
 * Holds the FrameLayout root of fragment_video and the ExoPlayerView inside it. inflate creates
 * the tree and calls bind, which finds video_view and throws a NullPointerException naming it if
 * it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.widget.ExoPlayerView;

/**
 * Binding of fragment_video: one full-size video view.
 */
public final class FragmentVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ExoPlayerView videoView;

    private FragmentVideoBinding(@NonNull FrameLayout rootView, @NonNull ExoPlayerView videoView) {
        this.rootView = rootView;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout parameters; attaching happens through addView and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoBinding bind(@NonNull View rootView) {
        int id = R.id.video_view;
        // findChildViewById searches only below the root, so the root itself is never taken as
        // video_view.
        ExoPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
        if (videoView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a FrameLayout; another root type throws ClassCastException.
        return new FragmentVideoBinding((FrameLayout) rootView, videoView);
    }
}
