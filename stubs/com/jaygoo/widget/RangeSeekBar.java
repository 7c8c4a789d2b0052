// Stand-in for the RangeSeekBar library (not served by any registry): only the members this app calls.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A horizontal seek bar with one thumb (mode 1) or two thumbs bounding a range (mode 2). Values run
 * from 0 to 100 unless {@link #setRange} says otherwise. Dragging a thumb reports through the
 * {@link OnRangeChangedListener}; values set in code report with {@code isFromUser} false.
 */
public class RangeSeekBar extends View {

    private static final int MODE_SINGLE = 1;
    private static final int MODE_RANGE = 2;
    private static final int GRAVITY_TOP = 0;
    private static final int GRAVITY_BOTTOM = 1;
    private static final int GRAVITY_CENTER = 2;

    private final SeekBar leftSeekBar = new SeekBar(this);
    private final SeekBar rightSeekBar = new SeekBar(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();

    private int seekBarMode = MODE_SINGLE;
    private int gravity = GRAVITY_TOP;
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private float minInterval = 0f;
    private int progressDefaultColor = 0xFFD7D7D7;
    private int progressColor = 0xFF4BD962;
    private Drawable progressDrawable;
    private OnRangeChangedListener listener;
    private SeekBar touching;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftSeekBar.setProgress(minProgress);
        rightSeekBar.setProgress(maxProgress);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public int getSeekBarMode() {
        return seekBarMode;
    }

    /** 1: one thumb; 2: two thumbs bounding a range. */
    public void setSeekBarMode(int mode) {
        seekBarMode = mode == MODE_RANGE ? MODE_RANGE : MODE_SINGLE;
        invalidate();
    }

    /** Where the track sits vertically: 0 top, 1 bottom, 2 centre. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /** Colour of the track outside the selected part. */
    public void setProgressDefaultColor(int color) {
        progressDefaultColor = color;
        invalidate();
    }

    /** Colour of the selected part of the track (used when no progress drawable is set). */
    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    /** Drawable stretched over the selected part of the track (0 removes it). */
    public void setProgressDrawableId(int drawableId) {
        setProgressDrawable(drawableId == 0 ? null : getContext().getDrawable(drawableId));
    }

    public void setProgressDrawable(Drawable drawable) {
        progressDrawable = drawable;
        invalidate();
    }

    /** Moves the (left) thumb to {@code value}; in range mode the right thumb stays. */
    public void setProgress(float value) {
        setProgress(value, rightSeekBar.getProgress());
    }

    /** Moves both thumbs; values are clamped to the range and kept minInterval apart. */
    public void setProgress(float leftValue, float rightValue) {
        applyProgress(leftValue, rightValue, null);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.getProgress(), rightSeekBar.getProgress(), false);
        }
    }

    /**
     * Sets the value range and the least distance between the two thumbs in range mode (clamped to
     * 0..max-min).
     */
    public void setRange(float min, float max, float minInterval) {
        if (max <= min) {
            throw new IllegalArgumentException("max must be greater than min: " + min + ", " + max);
        }
        minProgress = min;
        maxProgress = max;
        // An interval below 0 or above max-min is clamped here, unlike the RangeSeekBar library,
        // which throws an IllegalArgumentException when the interval is negative or not less than
        // max-min.
        this.minInterval = Math.max(0f, Math.min(minInterval, max - min));
        setProgress(leftSeekBar.getProgress(), rightSeekBar.getProgress());
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private boolean isRange() {
        return seekBarMode == MODE_RANGE;
    }

    private int thumbWidth() {
        return Math.max(leftSeekBar.getWidth(), isRange() ? rightSeekBar.getWidth() : 0);
    }

    private int thumbHeight() {
        return Math.max(leftSeekBar.getHeight(), isRange() ? rightSeekBar.getHeight() : 0);
    }

    /** Applies the values; {@code moving} is the thumb being dragged, which yields on conflicts. */
    private void applyProgress(float left, float right, SeekBar moving) {
        left = clamp(left);
        right = clamp(right);
        if (isRange()) {
            if (right - left < minInterval) {
                if (moving == rightSeekBar) {
                    right = Math.min(maxProgress, left + minInterval);
                    left = right - minInterval;
                } else {
                    left = Math.max(minProgress, right - minInterval);
                    right = left + minInterval;
                }
            }
        }
        leftSeekBar.setProgress(left);
        rightSeekBar.setProgress(right);
    }

    private float clamp(float value) {
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbWidth() / 2f;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbWidth() / 2f;
    }

    private float trackCenterY() {
        switch (gravity) {
            case GRAVITY_BOTTOM:
                return getHeight() - getPaddingBottom() - thumbHeight() / 2f;
            case GRAVITY_CENTER:
                return getHeight() / 2f;
            default:
                return getPaddingTop() + thumbHeight() / 2f;
        }
    }

    private float valueToX(float value) {
        float span = maxProgress - minProgress;
        return trackLeft() + (trackRight() - trackLeft()) * (value - minProgress) / span;
    }

    private float xToValue(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0) {
            return minProgress;
        }
        return clamp(minProgress + (x - trackLeft()) / width * (maxProgress - minProgress));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = thumbHeight() + getPaddingTop() + getPaddingBottom();
        int wantedWidth = dp(200) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = trackCenterY();
        float half = dp(1);
        float left = trackLeft();
        float right = trackRight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressDefaultColor);
        trackRect.set(left, cy - half, right, cy + half);
        canvas.drawRoundRect(trackRect, half, half, paint);

        float startX = isRange() ? valueToX(leftSeekBar.getProgress()) : left;
        float endX = isRange() ? valueToX(rightSeekBar.getProgress()) : valueToX(leftSeekBar.getProgress());
        if (progressDrawable != null) {
            int h = Math.max(Math.round(half * 2), thumbHeight());
            progressDrawable.setBounds(Math.round(startX), Math.round(cy - h / 2f),
                    Math.round(endX), Math.round(cy + h / 2f));
            progressDrawable.draw(canvas);
        } else {
            paint.setColor(progressColor);
            trackRect.set(startX, cy - half, endX, cy + half);
            canvas.drawRoundRect(trackRect, half, half, paint);
        }
        leftSeekBar.draw(canvas, valueToX(leftSeekBar.getProgress()), cy);
        if (isRange()) {
            rightSeekBar.draw(canvas, valueToX(rightSeekBar.getProgress()), cy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = pickThumb(x, y);
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touching == leftSeekBar);
                }
                moveTouching(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touching != null) {
                    moveTouching(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching != null) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveTouching(x);
                    }
                    boolean wasLeft = touching == leftSeekBar;
                    touching = null;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, wasLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private SeekBar pickThumb(float x, float y) {
        if (!isRange()) {
            return leftSeekBar;
        }
        boolean onLeft = leftSeekBar.collide(x, y);
        boolean onRight = rightSeekBar.collide(x, y);
        float toLeft = Math.abs(x - valueToX(leftSeekBar.getProgress()));
        float toRight = Math.abs(x - valueToX(rightSeekBar.getProgress()));
        if (onLeft != onRight) {
            return onLeft ? leftSeekBar : rightSeekBar;
        }
        if (toLeft == toRight) {
            // Thumbs on top of each other: take the one that has room to move towards x.
            return x < valueToX(leftSeekBar.getProgress()) ? leftSeekBar : rightSeekBar;
        }
        return toLeft < toRight ? leftSeekBar : rightSeekBar;
    }

    private void moveTouching(float x) {
        float value = xToValue(x);
        float oldLeft = leftSeekBar.getProgress();
        float oldRight = rightSeekBar.getProgress();
        if (touching == leftSeekBar) {
            applyProgress(isRange() ? Math.min(value, oldRight) : value, oldRight, leftSeekBar);
        } else {
            applyProgress(oldLeft, Math.max(value, oldLeft), rightSeekBar);
        }
        if (leftSeekBar.getProgress() != oldLeft || rightSeekBar.getProgress() != oldRight) {
            invalidate();
            if (listener != null) {
                listener.onRangeChanged(this, leftSeekBar.getProgress(), rightSeekBar.getProgress(), true);
            }
        }
    }
}
