/*
 * Holds views of a screen whose root is a FrameLayout. These include a ConstraintLayout container
 * with two FrameLayout slots, image views, a Lottie loading animation, a RecyclerView, a text
 * Group and a ViewStub. No inflate or bind is defined, so every view reaches the class through the
 * sixteen-argument constructor.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvivel.app.cylador.widget.AppToolBar;

public final class MainContentBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final TextView textView;
    @NonNull public final ConstraintLayout container;
    @NonNull public final FrameLayout containerOriginal;
    @NonNull public final FrameLayout containerResult;
    /**
     * A ConstraintLayout Group, so visibility set on it applies to each view it references.
     */
    @NonNull public final Group texGroup;
    @NonNull public final ImageView image;
    @NonNull public final ImageView imageView;
    @NonNull public final ImageView ivExport;
    @NonNull public final LottieAnimationView loadingView;
    @NonNull public final RecyclerView recyclerView;
    /**
     * A ViewStub inflates its layout only when inflate() is called or the stub is made visible,
     * and it then removes itself from the hierarchy. This field keeps pointing at the stub, not at
     * the inflated view.
     */
    @NonNull public final ViewStub customErrorStub;

    /**
     * containerOriginal and containerResult are both FrameLayout, and the three ImageView
     * arguments image, imageView and ivExport sit side by side. A reorder among them compiles but
     * mixes up the fields.
     */
    public MainContentBinding(@NonNull FrameLayout rootView, @NonNull TextView textView,
                              @NonNull ConstraintLayout container,
                              @NonNull FrameLayout containerOriginal,
                              @NonNull FrameLayout containerResult, @NonNull Group texGroup,
                              @NonNull ImageView image, @NonNull ImageView imageView,
                              @NonNull ImageView ivExport,
                              @NonNull LottieAnimationView loadingView,
                              @NonNull Guideline guide, @NonNull RecyclerView recyclerView,
                              @NonNull AppToolBar toolbar, @NonNull TextView tvContent,
                              @NonNull View backgrounds, @NonNull ViewStub customErrorStub) {
        this.rootView = rootView;
        this.textView = textView;
        this.container = container;
        this.containerOriginal = containerOriginal;
        this.containerResult = containerResult;
        this.texGroup = texGroup;
        this.image = image;
        this.imageView = imageView;
        this.ivExport = ivExport;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.customErrorStub = customErrorStub;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
