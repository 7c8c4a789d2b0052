/*
 * An action sticker with two drawables. It shows alternateDrawable while showingAlternate is false
 * and the main drawable when showingAlternate is true or no alternate is given. draw and
 * getDrawable apply the same choice.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class ToggleSticker extends ActionSticker {
	public boolean showingAlternate;

	public Drawable alternateDrawable;


	public ToggleSticker(Drawable drawable, Drawable alternateDrawable, int kind) {
		super(drawable,kind);
		this.alternateDrawable = alternateDrawable;
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		// Draws the alternate with the same matrix and bounds the main drawable would use.
		if(!this.showingAlternate && alternateDrawable != null){
			canvas.save();
			canvas.concat(matrix);
			alternateDrawable.setBounds(bounds);
			alternateDrawable.draw(canvas);
			canvas.restore();
		}else {
			super.draw(canvas);
		}
	}


	@NonNull
	@Override
	public Drawable getDrawable(){
		return (this.showingAlternate || alternateDrawable == null)?this.drawable:alternateDrawable;
	}

	/**
	 * Calls this.draw rather than the parent's super.draw, so the dot is followed by whichever
	 * drawable is currently chosen.
	 */
	@Override
	public void drawDot(Canvas canvas, Paint paint) {
		canvas.drawCircle(dotX,dotY,3.0f,paint);
		this.draw(canvas);
	}
}
