// Stand-in for the BubbleSeekBar library (not served by any registry): only the members this app calls.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A horizontal seek bar from 0 to 100 whose thumb shows its value in a bubble above it while it is
 * dragged. Changes are reported to the {@link OnProgressChangedListener}.
 */
public class BubbleSeekBar extends View {

    /**
     * The range is fixed at 0 to 100 in this stub, unlike the library, which takes its minimum and
     * maximum from the bsb_min and bsb_max attributes.
     */
    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = MIN;
    private boolean dragging;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        // The attributes go only to View; this stub reads none of the library's bsb_ attributes
        // for colours, sizes, sections or bubble text.
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Moves the thumb (clamped to 0..100) and tells the listener, as a change not made by the user. */
    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, Math.round(this.progress), this.progress, false);
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private static float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float thumbRadius() {
        return dp(8);
    }

    private float bubbleRadius() {
        return dp(14);
    }

    private float trackLeft() {
        return getPaddingLeft() + bubbleRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - bubbleRadius();
    }

    private float trackY() {
        return getHeight() - getPaddingBottom() - thumbRadius() - dp(2);
    }

    private float progressToX(float value) {
        return trackLeft() + (trackRight() - trackLeft()) * (value - MIN) / (MAX - MIN);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(bubbleRadius() * 2 + dp(6) + thumbRadius() * 2 + dp(4))
                + getPaddingTop() + getPaddingBottom();
        int width = Math.round(dp(200)) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = trackY();
        float x = progressToX(progress);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dp(2));
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), y, trackRight(), y, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawLine(trackLeft(), y, x, y, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, dragging ? thumbRadius() * 1.3f : thumbRadius(), paint);
        if (dragging) {
            float by = y - thumbRadius() - dp(6) - bubbleRadius();
            canvas.drawCircle(x, by, bubbleRadius(), paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(dp(12));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(String.valueOf(Math.round(progress)), x, by - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTo(float x) {
        float width = trackRight() - trackLeft();
        float value = width <= 0 ? MIN : clamp(MIN + (x - trackLeft()) / width * (MAX - MIN));
        boolean changed = value != progress;
        progress = value;
        invalidate();
        if (changed && listener != null) {
            listener.onProgressChanged(this, Math.round(progress), progress, true);
        }
    }

    /** Receives progress changes. */
    public interface OnProgressChangedListener {
        /**
         * This stub's listener has only this callback, unlike the library's, which also declares
         * getProgressOnActionUp and getProgressOnFinally.
         */
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** A listener that ignores every change; override what you need. */
    public static class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }
}
