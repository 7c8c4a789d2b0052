// Stand-in for the SmoothCheckBox library (not served by any registry): only the members this app calls.
package cn.refactor.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box: a tap toggles it, and the fill and tick animate in or out. Changes are
 * reported to the {@link OnCheckedChangeListener}.
 */
public class SmoothCheckBox extends View implements Checkable {

    private static final long ANIMATION_MS = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    /** 0 = unchecked look, 1 = checked look; animated between the two. */
    private float fraction;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        animateTo(checked ? 1f : 0f);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putBoolean("checked", checked);
        return state;
    }

    @Override
    @SuppressWarnings("deprecation") // the typed getParcelable needs API 33
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            checked = bundle.getBoolean("checked");
            fraction = checked ? 1f : 0f;
            super.onRestoreInstanceState(bundle.getParcelable("super"));
            invalidate();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (!isAttachedToWindow()) {
            fraction = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(dp(22));
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float radius = Math.min(w, h) / 2f;
        float stroke = dp(1.5f);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(0xFF25C38E);
        if (fraction > 0f) {
            canvas.drawCircle(cx, cy, radius * fraction, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(fraction > 0f ? 0xFF25C38E : 0xFFDFDFDF);
        canvas.drawCircle(cx, cy, radius - stroke / 2f, paint);

        if (fraction > 0.5f) {
            // The tick is drawn progressively over the second half of the animation.
            float t = (fraction - 0.5f) * 2f;
            float x0 = cx - radius * 0.45f, y0 = cy;
            float x1 = cx - radius * 0.1f, y1 = cy + radius * 0.35f;
            float x2 = cx + radius * 0.5f, y2 = cy - radius * 0.3f;
            tick.reset();
            tick.moveTo(x0, y0);
            if (t < 0.4f) {
                float s = t / 0.4f;
                tick.lineTo(x0 + (x1 - x0) * s, y0 + (y1 - y0) * s);
            } else {
                float s = (t - 0.4f) / 0.6f;
                tick.lineTo(x1, y1);
                tick.lineTo(x1 + (x2 - x1) * s, y1 + (y2 - y1) * s);
            }
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(dp(2));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            canvas.drawPath(tick, paint);
        }
    }

    /** Receives check state changes. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
