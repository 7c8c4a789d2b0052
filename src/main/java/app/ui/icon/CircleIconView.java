/*
 * A square view that paints one of two circular icons, chosen by mode. Mode 1 draws a light-grey
 * disc with a black stroked line-arc-line path and a filled triangle tip. Mode 2 draws a white
 * disc with a green stroked outline, and any other mode draws nothing. All geometry scales from
 * size, and onMeasure always reports size by size.
 */
package app.ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class CircleIconView extends View {

	public int size;
	public float radius;
	public float centerX;
	public float centerY;
	public Paint paint;
	public float strokeWidth;
	public float iconRadius;
	public int mode;
	public RectF arcBounds;
	public Path path;

	public CircleIconView(Context context, int mode, int size) {
		super(context);
		this.mode = mode;
		this.size = size;
		// Example: size 120 gives radius 60, a 2.4 stroke and an iconRadius of 10.
		radius = size / 2.0f;
		centerX = radius;
		centerY = radius;
		paint = new Paint();
		path = new Path();
		strokeWidth = size / 50.0f;
		iconRadius = this.size/12.0f;
		// The arc box is a circle of radius iconRadius whose left edge sits on the view center.
		arcBounds = new RectF(centerX, centerY-iconRadius, centerX+2*iconRadius, centerY+iconRadius);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// paint and path are shared by both branches, so each branch sets every attribute it needs
		// and resets the path first.
		if (this.mode == 1) {
			paint.setAntiAlias(true);
			paint.setColor(0xeedcdcdc);
			paint.setStyle(Paint.Style.FILL);

			canvas.drawCircle(centerX, centerY, radius, paint);
			paint.setColor(0xff000000);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			path.reset();
			path.moveTo(centerX - iconRadius / 7, centerY + iconRadius);
			path.lineTo(centerX + iconRadius, centerY + iconRadius);
			// The sweep of -180 from 90 degrees runs counter-clockwise, from the arc's bottom
			// through its right side to its top, starting at the point the previous line ended on.
			path.arcTo(arcBounds, 90, -180);
			path.lineTo(centerX - iconRadius, centerY - iconRadius);
			canvas.drawPath(path, paint);


			paint.setStyle(Paint.Style.FILL);
			path.reset();
			// The filled triangle sits at the end of the upper line and uses the same black paint.
			path.moveTo(centerX - iconRadius, (float) (centerY - iconRadius * 1.5));
			path.lineTo(centerX - iconRadius, (float) (centerY - iconRadius / 2.3));
			path.lineTo((float) (centerX - iconRadius * 1.6), centerY - iconRadius);
			path.close();
			canvas.drawPath(path, paint);
		}
		if (this.mode == 2) {
			paint.setAntiAlias(true);
			paint.setColor(0xffffffff);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(centerX, centerY, radius, paint);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xff00CC00);
			paint.setStrokeWidth(strokeWidth);
			path.reset();
			// Offsets are fractions of size. Example: size 120 starts the outline 20 px left of
			// center.
			path.moveTo(centerX - size / 6.0f, centerY);
			path.lineTo(centerX - size / 21.2f, centerY + size / 7.7f);
			path.lineTo(centerX + size / 4.0f, centerY - size / 8.5f);
			path.lineTo(centerX - size / 21.2f, centerY + size / 9.4f);
			path.close();
			canvas.drawPath(path, paint);
		}
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The fixed size replaces whatever super measured, so the parent's measure specs are
		// ignored.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(size, size);
	}
}
