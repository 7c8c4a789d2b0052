/*
 * Loading spinner that draws twelve rounded strokes around a circle with rising alpha, shifted one
 * step at a time so it looks like it turns. A ValueAnimator's update listener stores the step in
 * rotation and invalidates, which drives onDraw. The animator is created when the view is attached
 * or becomes visible, and dropped when it is detached or hidden. The view measures itself as a
 * size-by-size square, whatever the parent allows.
 */
package com.pelvivel.app.cylador.ui.member.vipmanager.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.galberio.cylador.video.cutout.R;

import app.util2.AppUtils;
import app.config.AttrIds;

public class QMUILoadingView extends View {
    public int color;
    public int size;
    public int rotation = 0;
    public Paint paint;
    public ValueAnimator animator;
    public static final int INITIAL_VALUE = 0;
    public static final int COUNT = 12;
    public final ValueAnimator.AnimatorUpdateListener updateListener = animation -> {
        // The animated value is the rotation step, 0 to 11.
        rotation = (Integer) animation.getAnimatedValue();
        invalidate();
    };
    public QMUILoadingView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs, R.attr.QMUILoadingStyle);
        // Index 1 of AttrIds.iconAttrs is read as size, defaulting to 32 dp, and index 0 as color,
        // defaulting to white.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrIds.iconAttrs, R.attr.QMUILoadingStyle, 0);
        size = ta.getDimensionPixelSize(1, AppUtils.dpToPx(32));
        color = ta.getInt(0, Color.WHITE);
        ta.recycle();
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }
    /**
     * An existing animator is reused and only started when it is not already running, so repeated
     * calls do not restart the spin.
     */
    public void startAnimation() {
        if (null == animator) {
            // The value runs from 0 to 11 every 600 ms and restarts at 0, covering the twelve
            // stroke positions.
            animator = ValueAnimator.ofInt(INITIAL_VALUE, INITIAL_VALUE + 11);
            animator.addUpdateListener(updateListener);
            animator.setDuration(1200 / 2);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else {
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }
    /**
     * Listeners are removed before cancel, and the field is nulled, so the next startAnimation
     * builds a fresh animator.
     */
    public void stopAnimation() {
        if (null != animator) {
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing goes to an offscreen layer, so restoreToCount undoes every rotate and translate
        // below in one step.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // Each step is 30 degrees; for example, rotation 4 turns the whole spinner by 120 degrees.
        final int degreePerStep = 360 / COUNT;
        final int angle = rotation * degreePerStep;

        // The integer division happens before conversion to float. With size 32, the stroke length
        // is 5, the width is 2 and the radius is 16.
        final float maxStrokeLength = size / 6;
        final float strokeWidth = size / 12;
        final float finalRadius = size / 2f;

        paint.setStrokeWidth(strokeWidth);

        // The canvas is rotated about the center and the origin moved there. Each loop pass turns
        // 30 degrees more, moves out to the rim less half a stroke width, draws toward the center,
        // and moves back.
        canvas.rotate(angle, finalRadius, finalRadius);
        canvas.translate(finalRadius, finalRadius);
        for (int i = 0; i < COUNT; i++) {
            canvas.rotate(360 / COUNT);
            // Alpha rises from 21 for i = 0 to 255 for i = 11, so the last stroke drawn is the
            // brightest.
            paint.setAlpha((int) ((i + 1) * 255f / COUNT));
            canvas.translate(0, -size / 2f + strokeWidth / 2);
            canvas.drawLine(0, 0, 0, maxStrokeLength, this.paint);
            canvas.translate(0, size / 2f - strokeWidth / 2);
        }

        canvas.restoreToCount(count);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the parent cannot stretch or shrink the view.
        setMeasuredDimension(size, size);
    }
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than VISIBLE, whether INVISIBLE or GONE, drops the animator.
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }
    public void setColor(int color) {
        this.color = color;
        // onDraw sets alpha for each stroke, which overrides any alpha in this color.
        paint.setColor(color);
        invalidate();
    }
    /**
     * onDraw derives all stroke geometry from size, so a new layout is the only other step needed.
     */
    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }
}
