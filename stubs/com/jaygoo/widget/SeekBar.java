// Stand-in for the RangeSeekBar library (not served by any registry): only the members this app's calls need.
package com.jaygoo.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * One thumb of a {@link RangeSeekBar}: it keeps its value and its drawn position, draws itself and
 * tells whether a touch point hits it.
 */
public class SeekBar {

    private final RangeSeekBar owner;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable thumb;
    private float progress;
    private float centerX;
    private float centerY;

    SeekBar(RangeSeekBar owner) {
        this.owner = owner;
    }

    /** The thumb's value, in the bar's range. */
    public float getProgress() {
        return progress;
    }

    /** True when (x, y), in the bar's coordinates, lies on the thumb (with a small margin). */
    public boolean collide(float x, float y) {
        float half = Math.max(getWidth(), getHeight()) / 2f + owner.dp(4);
        return Math.abs(x - centerX) <= half && Math.abs(y - centerY) <= half;
    }

    /** Draws the thumb with this drawable resource (0 goes back to the default round thumb). */
    public void setThumbDrawableId(int drawableId) {
        thumb = drawableId == 0 ? null : owner.getContext().getDrawable(drawableId);
        owner.requestLayout();
        owner.invalidate();
    }

    void setProgress(float value) {
        progress = value;
    }

    int getWidth() {
        return thumb != null && thumb.getIntrinsicWidth() > 0 ? thumb.getIntrinsicWidth() : owner.dp(20);
    }

    int getHeight() {
        return thumb != null && thumb.getIntrinsicHeight() > 0 ? thumb.getIntrinsicHeight() : owner.dp(20);
    }

    void draw(Canvas canvas, float cx, float cy) {
        centerX = cx;
        centerY = cy;
        int w = getWidth();
        int h = getHeight();
        if (thumb != null) {
            thumb.setBounds(Math.round(cx - w / 2f), Math.round(cy - h / 2f),
                    Math.round(cx + w / 2f), Math.round(cy + h / 2f));
            thumb.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, w / 2f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(owner.dp(1));
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, w / 2f, paint);
        }
    }
}
