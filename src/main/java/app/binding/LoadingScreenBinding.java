/*
 * Holds views of a screen with a ConstraintLayout root: a toolbar container, two ConstraintLayout
 * Groups, a ProgressBar and an image. There is no inflate or bind, so the thirteen-argument
 * constructor is the only entry point, and its caller supplies views already found.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvivel.app.cylador.widget.AppToolBar;

public final class LoadingScreenBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final FrameLayout toolbarContainer;
    /**
     * A ConstraintLayout Group: setting its visibility changes the visibility of every view it
     * references.
     */
    @NonNull public final Group toolbarGroup;
    @NonNull public final ProgressBar width;
    @NonNull public final Group progressGroup;
    @NonNull public final AppCompatImageView height;

    /**
     * toolbarGroup and progressGroup are both Group, the seventh and twelfth arguments. subtitle,
     * title and content are all TextView. Reordering arguments of the same type compiles yet binds
     * the wrong view to a field.
     */
    public LoadingScreenBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
                                @NonNull FrameLayout toolbarContainer,
                                @NonNull Guideline guidelineEnd,
                                @NonNull LottieAnimationView animation,
                                @NonNull TextView subtitle, @NonNull Group toolbarGroup,
                                @NonNull ProgressBar width, @NonNull AppToolBar ivBack,
                                @NonNull TextView title, @NonNull TextView content,
                                @NonNull Group progressGroup, @NonNull AppCompatImageView height) {
        this.rootView = rootView;
        this.toolbarContainer = toolbarContainer;
        this.toolbarGroup = toolbarGroup;
        this.width = width;
        this.progressGroup = progressGroup;
        this.height = height;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
