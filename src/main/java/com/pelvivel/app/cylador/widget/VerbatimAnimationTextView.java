/*
 * Shows a string one character at a time. animateText creates a TextView per character and posts
 * each with a growing delay; when a post runs, that TextView is added to this LinearLayout with
 * the given animation resource. Only the last character's animation has a listener, and its end
 * calls the AnimationEndListener. Color and size are read when the TextViews are created, so the
 * setters must run before animateText; earlier children are not removed, so another call appends.
 */
package com.pelvivel.app.cylador.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnimRes;

import app.util2.AppUtils2;

import com.galberio.cylador.video.cutout.R;

public class VerbatimAnimationTextView extends LinearLayout {
    public Context context;
    public int textColor;
    /**
     * Text size in pixels, applied with COMPLEX_UNIT_PX.
     */
    public int textSize;
    public AnimationEndListener animationEndListener;

    public VerbatimAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Default size is the sp_14 dimension resolved to pixels.
        textSize = AppUtils2.getDimensionOffset(R.dimen.sp_14);

        textColor = Color.parseColor("#FFFFFF");
    }

    public void animateText(String text, @AnimRes int animRes, int timeAnim) {
        // For null or empty text nothing is added and the end listener is never called.
        if (text == null || text.isEmpty()) {
            return;
        }
        final char[] chars = text.toCharArray();
        int time = 0;
        for (int i = 0; i < chars.length; i++) {
            TextView textView = new TextView(context);
            textView.setText(String.valueOf(chars[i]));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            final int charIndex = i;
            // new Handler() binds to the calling thread's looper, so animateText must be called on
            // a looper thread such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    addView(textView);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), animRes);
                    // Only the last character reports its end; with one resource for all, it
                    // starts last and so ends last.
                    if (charIndex == chars.length - 1) {
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (animationEndListener != null) {
                                    animationEndListener.onAnimationEnd();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    textView.setAnimation(animation);
                }
            }, time);
            // Delays grow by timeAnim per character: for "abc" with 100, posts at 0, 100 and 200
            // ms.
            time = time + timeAnim;
        }
    }


    /**
     * Set before the last character's post runs, or that run finds no listener.
     */
    public void setCTextAnimationListener(AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    /**
     * Affects only characters created by later animateText calls.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Pixels; affects only characters created by later animateText calls.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
