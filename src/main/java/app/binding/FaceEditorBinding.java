/*
 * Groups views of a screen: a ConstraintLayout root, two ConstraintLayout cards and a result
 * ImageView are exposed as fields. With no inflate or bind defined, instances come only from the
 * constructor, whose caller supplies views already found in the hierarchy.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class FaceEditorBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout countCard;
    @NonNull public final ConstraintLayout speedCard;
    @NonNull public final ImageView resultImage;

    /**
     * Several of the ten arguments share a type: expandRight and expandLeft are both
     * AppCompatImageView, and countText and speedText are both TextView. Swapping same-typed
     * arguments therefore still compiles.
     */
    public FaceEditorBinding(@NonNull ConstraintLayout rootView,
                             @NonNull ConstraintLayout countCard,
                             @NonNull ConstraintLayout speedCard,
                             @NonNull AppCompatImageView expandRight,
                             @NonNull ImageView resultImage, @NonNull AppCompatImageView expandLeft,
                             @NonNull Guideline panelDivider, @NonNull View dashDivider,
                             @NonNull TextView countText, @NonNull TextView speedText) {
        this.rootView = rootView;
        this.countCard = countCard;
        this.speedCard = speedCard;
        this.resultImage = resultImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
