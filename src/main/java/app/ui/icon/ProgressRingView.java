package app.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top as progress goes from 0 to 1. An update listener sets
 * progress and calls invalidate.
 */
public class ProgressRingView extends View {

	public static final float defaultValue = 0f;

	public float progress = defaultValue;
	public Paint paint;
	public RectF arcBounds;

	public ProgressRingView(Context context) {
		this(context, null);
	}

	public ProgressRingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(0xffffffff);
		arcBounds = new RectF();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is a tenth of the smaller side and is kept inside the view's bounds.
		float side = Math.min(getWidth(), getHeight());
		float strokeWidth = side / 10.0f;
		paint.setStrokeWidth(strokeWidth);
		float half = strokeWidth / 2.0f;
		arcBounds.set(half, half, side - half, side - half);
		// Progress outside 0..1 is clamped, so 1.5 still draws one full ring.
		float sweep = Math.max(0f, Math.min(1f, progress)) * 360f;
		canvas.drawArc(arcBounds, -90f, sweep, false, paint);
	}
}
