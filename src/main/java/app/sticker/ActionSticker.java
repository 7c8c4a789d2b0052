/*
 * A drawable sticker that passes touch down, move and up events to an optional listener. It can
 * also draw a small dot at (dotX, dotY) beneath the drawable. kind is stored as given to the
 * constructor.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import app.touch.StickerTouchListener;

import com.xiaopo.flying.sticker.StickerView;

public class ActionSticker extends DrawableSticker implements StickerTouchListener {
	public float dotX;
	public float dotY;
	public float touchRadius = 30;
	public StickerTouchListener listener;
	public int kind = 0;

	@Override
	public void onTouchDown(StickerView view, MotionEvent event) {
		// Events are dropped while no listener is set.
		if (listener != null) {
			listener.onTouchDown(view, event);
		}
	}

	@Override
	public void onTouchMove(StickerView view, MotionEvent event) {
		if (listener != null) {
			listener.onTouchMove(view, event);
		}
	}

	@Override
	public void onTouchUp(StickerView view, MotionEvent event) {
		if (listener != null) {
			listener.onTouchUp(view, event);
		}
	}

	public ActionSticker(Drawable drawable, int kind) {
		super(drawable);
		this.kind = kind;
	}

	/**
	 * The dot is a radius-3 circle in plain canvas coordinates, since the sticker matrix is not
	 * applied to it. super.draw then paints the drawable over it, which bypasses any subclass
	 * override of draw.
	 */
	public void drawDot(Canvas canvas, Paint paint) {
		canvas.drawCircle(dotX, dotY, 3.0f, paint);
		super.draw(canvas);
	}
}
