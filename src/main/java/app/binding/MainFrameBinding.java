package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class MainFrameBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootFrame;

    /**
     * Of the eleven views passed in, only rootFrame is stored. The other layouts, images,
     * guideline and texts must be found from the root if needed.
     */
    public MainFrameBinding(@NonNull FrameLayout rootFrame, @NonNull ConstraintLayout topLayout,
            @NonNull ConstraintLayout bottomLayout, @NonNull FrameLayout contentFrame,
            @NonNull AppCompatImageView imageView1, @NonNull AppCompatImageView imageView2,
            @NonNull AppCompatImageView imageView3, @NonNull Guideline guideline,
            @NonNull ConstraintLayout toolbarLayout, @NonNull TextView textView1,
            @NonNull TextView textView2) {
        this.rootFrame = rootFrame;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }

}
