/*
 * Binds the fragment_video_play layout, a ConstraintLayout root with a Lottie loading animation
 * and a RecyclerView. inflate creates the tree, optionally attaches it, and then checks the two
 * children in order: the animation first, then the list. If either is absent, it throws a
 * NullPointerException naming that id; otherwise it returns a binding whose getRoot is the
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galberio.cylador.video.cutout.R;

public final class FragmentVideoPlayBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final RecyclerView recycler;

    public FragmentVideoPlayBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LottieAnimationView loadingAnimation, @NonNull RecyclerView recycler) {
        this.rootLayout = rootLayout;
        this.loadingAnimation = loadingAnimation;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand keeps root as the inflated layout; with true,
        // LayoutInflater would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_video_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // id is updated before each lookup, so a break leaves it on the failing view. If recycler
        // is missing, id ends as R.id.recycler after lav_video_loading was found.
        missingId: {
            id = R.id.lav_video_loading;
            LottieAnimationView lavVideoLoading = ViewBindings.findChildViewById(root, id);
            if (lavVideoLoading == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(root, id);
            if (recycler == null) {
                break missingId;
            }

            // Built only after both lookups succeed, so both fields are non-null for every binding
            // returned here.
            return new FragmentVideoPlayBinding((ConstraintLayout) root, lavVideoLoading,
                                                recycler);
        }
        // Reached only through a break; the full resource name of the failing id goes into the
        // exception message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
