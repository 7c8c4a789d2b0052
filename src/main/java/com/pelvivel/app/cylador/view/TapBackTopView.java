/*
 * Custom frame layout holding two image views that swaps which one is visible and animates the
 * swap with slide transitions. setState builds a transition set, starts it on this view, and then
 * flips both images' visibility.
 */
package com.pelvivel.app.cylador.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.galberio.cylador.video.cutout.R;

import app.util2.ViewUtilsKt;

/**
 * 切换回顶TAB的按钮
 */
public final class TapBackTopView extends FrameLayout {

    public static final int DEFAULT_STATE = 0;

    public final ImageView arrowImage;
    public final ImageView brandImage;

    public TapBackTopView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.view_tap_back_top, this);
        arrowImage = findViewById(R.id.tab_img_arrow);
        brandImage = findViewById(R.id.tab_img_brand);

        // Clips children to the view's outline, so images sliding in or out are not drawn past its
        // bounds.
        setClipToOutline(true);
    }


    public final void setState(boolean top) {
        TransitionSet transitionSet = new TransitionSet();
        if (top) {
            // Going to the top state, the brand image leaves toward the top edge first. The arrow
            // comes in from the bottom 100 ms later.
            Slide transition = new Slide(Gravity.TOP);
            transition.addTarget(brandImage);
            transitionSet.addTransition(transition);

            transition = new Slide(Gravity.BOTTOM);
            transition.addTarget(arrowImage);
            transition.setStartDelay(100);
            transitionSet.addTransition(transition);

        } else {
            // The reverse order: the arrow leaves toward the bottom, then the brand image enters
            // from the top after 100 ms.
            Slide transition = new Slide(Gravity.BOTTOM);
            transition.addTarget(arrowImage);
            transitionSet.addTransition(transition);

            transition = new Slide(Gravity.TOP);
            transition.addTarget(brandImage);
            transition.setStartDelay(100);
            transitionSet.addTransition(transition);

        }
        // Must run before the visibility changes below so the transition captures them and
        // animates them.
        TransitionManager.beginDelayedTransition(this, transitionSet);

        // Show the arrow when at the top state, the brand image otherwise
        ViewUtilsKt.setVisible(arrowImage, top);
        ViewUtilsKt.setVisible(brandImage, !top);

    }

}
