package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The panels countView, recentView and timeView are all ConstraintLayout and sit next to each
 * other in the constructor. Their argument order is the only thing matching each field to its
 * panel, so a swap compiles unnoticed.
 */
public final class ResultPanelBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout countView;
    @NonNull public final ConstraintLayout recentView;
    @NonNull public final ConstraintLayout timeView;
    @NonNull public final TextView speedText;

    public ResultPanelBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ConstraintLayout countView,
                              @NonNull ConstraintLayout recentView,
                              @NonNull ConstraintLayout timeView,
                              @NonNull ImageView imageView1,
                              @NonNull TextView speedText,
                              @NonNull ImageView imageView2, @NonNull ImageView imageView3,
                              @NonNull TextView textView1, @NonNull TextView textView2,
                              @NonNull TextView textView3) {
        this.rootView = rootView;
        this.countView = countView;
        this.recentView = recentView;
        this.timeView = timeView;
        this.speedText = speedText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
