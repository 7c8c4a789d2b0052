/*
 * Wraps a Drawable as a sticker that is drawn through the inherited matrix at the drawable's own
 * pixel size, with a two-tone dashed border while touched is set. Touch-down, single-tap and
 * touch-up first call updateBounds to store the host view's size in viewBounds. isOutOfBounds then
 * maps the drawable's rectangle through the matrix, tests it against that area and passes the
 * result to the optional listener. Touch-move and double-tap skip the refresh, so they test
 * against the last stored size, or report false before any size was stored. wasOutOfBounds carries
 * state between touch-ups so the vibration fires once for each exit.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import util.DensityUtil;

import com.xiaopo.flying.sticker.StickerView;

public class DrawableSticker2 extends Sticker
{
    public Drawable drawable;
    public Rect initialBounds;
    public Rect viewBounds;
    /**
     * Set by touch-down and single-tap and cleared by touch-move and double-tap; draw paints the
     * dashed border only while it is true.
     */
    public boolean touched = false;
    public MutableLiveData<Drawable> drawableLiveData;
    /**
     * The local rectangle the drawable and its border are drawn in, before the matrix maps them
     * into the view.
     */
    public Rect drawableRect;
    public PathEffect outerDash;
    public PathEffect innerDash;
    public final int thickWidth;
    public final int thinWidth;
    public Paint borderPaint;
    public Vibrator vibrator;
    public Context context;
    public boolean locked;
    public int width;
    public int height;
    public int drawableWidth;
    public int drawableHeight;
    public StickerStateListener listener;
    public boolean wasOutOfBounds = false;

    public DrawableSticker2(Context context, Drawable drawable, Rect initialBounds, boolean locked)
    {
        this.context = context;

        this.locked = locked;

        this.drawable = drawable;

        this.initialBounds = initialBounds;

        width = initialBounds.width();

        height = initialBounds.height();

        // The drawn, centred and bounds-tested size comes from the drawable itself, while width
        // and height above come from initialBounds.
        drawableWidth = this.drawable.getIntrinsicWidth();

        drawableHeight = this.drawable.getIntrinsicHeight();

        drawableRect = new Rect(0, 0, drawableWidth, drawableHeight);

        new RectF(0.0f, 0.0f, this.drawableWidth, drawableHeight);

        drawableLiveData = new MutableLiveData<>();

        // postValue may be called from any thread; observers receive the drawable later on the
        // main thread, not before the constructor returns.
        drawableLiveData.postValue(drawable);

        mode = 4;

        this.borderPaint = new Paint();

        thickWidth = DensityUtil.dpToPx(4);

        thinWidth = DensityUtil.dpToPx(2);

        int outerLen = DensityUtil.dpToPx(16);
        int innerLen = DensityUtil.dpToPx(8);
        // This phase shifts the thin pattern so that each thin dash starts and ends (thickWidth -
        // thinWidth) / 2 inside its thick dash. Both patterns share the period outerLen +
        // innerLen, so starting half the width difference before the end of the period puts that
        // much gap first.
        int offset = outerLen + innerLen - ((thickWidth - thinWidth) / 2);

        outerDash = new DashPathEffect(new float[]
        {
            (float) outerLen, (float) innerLen
        }, 0);

        // Thin dashes are shorter by the whole width difference and their gaps longer by the same
        // amount, so the period stays the same. With thickWidth 12, thinWidth 6, outerLen 48 and
        // innerLen 24 px, thick dashes cover 0-48 of each 72 px period. The thin pattern is 42 on
        // and 30 off with phase 69, so it opens with 3 px of gap, and thin dashes cover 3-45,
        // centred in the thick ones.
        innerDash = new DashPathEffect(new float[]
        {
            (float) (outerLen - (thickWidth - thinWidth)), (float) (innerLen + (thickWidth - thinWidth))
        }, offset);
    }

    @Override
    public void onTouchDown(StickerView view, MotionEvent event)
    {
        // The view size is refreshed before the test, so onSelectionChanged gets the flag for the
        // current layout; nothing is invalidated here, so the border appears on the view's next
        // draw.
        touched = true;
        updateBounds(view);

        if (isOutOfBounds())
        {
            if (listener != null)
            {
                listener.onSelectionChanged(this, true);
            }
        }
        else
        {
            if (listener != null)
            {
                listener.onSelectionChanged(this, false);
            }
        }
    }

    @Override
    public void onTouchMove(StickerView view, MotionEvent event)
    {
        // Invalidating right away removes the border during the drag; the bounds test reuses the
        // last stored viewBounds.
        touched = false;
        view.invalidate();

        if (isOutOfBounds())
        {
            if (listener != null)
            {
                listener.onEditStateChanged(this, true);
            }
        }
        else
        {
            if (listener != null)
            {
                listener.onEditStateChanged(this, false);
            }
        }
    }

    /**
     * 刷新视图范围，判断贴纸是否越界，并把结果通知给监听者。
     */
    @Override
    public void onTouchUp(StickerView view, MotionEvent event)
    {
        updateBounds(view);

        if (isOutOfBounds())
        {
            // 刚越界时震动一次
            if (!wasOutOfBounds)
            {
                // Set before vibrating so that later touch-ups that stay out of bounds neither
                // vibrate nor call onFlipChanged again.
                wasOutOfBounds = true;

                if (vibrator == null)
                {
                    // The Vibrator is looked up on the first exit and cached for later ones.
                    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                }

                vibrator.vibrate(400);

                if (listener != null)
                {
                    listener.onFlipChanged(this, true);
                }
            }
        }
        else
        {
            // Every touch-up inside the view clears the flag and reports false, even when the
            // previous touch-up was already inside.
            wasOutOfBounds = false;

            if (listener != null)
            {
                listener.onFlipChanged(this, false);
            }
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas)
    {
        canvas.save();
        canvas.concat(matrix);

        // The border is two strokes over the same rectangle in local coordinates, so the matrix
        // scales it with the drawable: first a thick dashed stroke, then a thin white dashed one
        // on top of it.
        if (touched)
        {
            borderPaint.setColor(Color.parseColor(""));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(thickWidth);
            borderPaint.setPathEffect(outerDash);
            canvas.drawRect(drawableRect, borderPaint);

            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(thinWidth);
            borderPaint.setPathEffect(innerDash);
            canvas.drawRect(drawableRect, borderPaint);
        }

        // Bounds are set again on each draw so the drawable fills drawableRect at its intrinsic
        // size; all scaling comes from the matrix.
        drawable.setBounds(drawableRect);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 按翻转状态把初始范围的四个角的坐标依次写入points。
     */
    @Override
    public void mapCorners(@NonNull float[] points)
    {
        // Points are written as x,y pairs in the order top-left, top-right, bottom-left,
        // bottom-right. A horizontal flip swaps left with right and a vertical flip swaps top with
        // bottom; points needs at least 8 slots. With initialBounds (0, 0, 100, 50) and only a
        // horizontal flip, the result is 100,0, 0,0, 100,50, 0,50. The corners come from
        // initialBounds and are not mapped through the matrix.
        if (!flippedHorizontally)
        {
            if (!flippedVertically)
            {
                points[0] = initialBounds.left;
                points[1] = initialBounds.top;

                points[2] = initialBounds.right;
                points[3] = initialBounds.top;

                points[4] = initialBounds.left;
                points[5] = initialBounds.bottom;

                points[6] = initialBounds.right;
                points[7] = initialBounds.bottom;
            }
            else
            {
                points[0] = initialBounds.left;
                points[1] = initialBounds.bottom;

                points[2] = initialBounds.right;
                points[3] = initialBounds.bottom;

                points[4] = initialBounds.left;
                points[5] = initialBounds.top;

                points[6] = initialBounds.right;
                points[7] = initialBounds.top;
            }

        }
        else
        {
            if (!flippedVertically)
            {
                points[0] = initialBounds.right;
                points[1] = initialBounds.top;

                points[2] = initialBounds.left;
                points[3] = initialBounds.top;

                points[4] = initialBounds.right;
                points[5] = initialBounds.bottom;

                points[6] = initialBounds.left;
                points[7] = initialBounds.bottom;
            }
            else
            {
                points[0] = initialBounds.right;
                points[1] = initialBounds.bottom;

                points[2] = initialBounds.left;
                points[3] = initialBounds.bottom;

                points[4] = initialBounds.right;
                points[5] = initialBounds.top;

                points[6] = initialBounds.left;
                points[7] = initialBounds.top;
            }
        }
    }

    @Override
    public void getCenter(@NonNull PointF centerPoint)
    {
        // This is the local, unmapped centre: a 200 x 100 drawable gives (100, 50) wherever the
        // matrix has moved it.
        centerPoint.set(drawableRect.centerX(), drawableRect.centerY());
    }

    @Override
    @NonNull
    public Drawable getDrawable()
    {
        return drawable;
    }

    @Override
    public MutableLiveData<Drawable> getLiveDrawable()
    {
        return drawableLiveData;
    }

    @Override
    public int getHeight2()
    {
        // getHeight2 and getWidth report the drawable's size, while getIntrinsicHeight and
        // getIntrinsicWidth report the size of initialBounds.
        return drawableHeight;
    }

    @Override
    public int getWidth()
    {
        return drawableWidth;
    }

    @Override
    public int getIntrinsicHeight()
    {
        return height;
    }

    @Override
    public int getIntrinsicWidth()
    {
        return width;
    }

    @Override
    public void translate(float deltaX, float deltaY)
    {
        // postTranslate applies after the existing transform, so the deltas are in view pixels
        // whatever the sticker's scale or rotation.
        matrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public void centerIn(int width, int height)
    {
        // The offset ignores the current matrix, so the sticker ends up centred only when the
        // matrix holds no earlier transform. For a 1080 x 1920 area and a 200 x 100 drawable, x =
        // 540 - 100 = 440 and y = 960 - 50 = 910.
        int x = width / 2 - this.drawableRect.centerX();
        int y = (height / 2 - this.drawableRect.centerY());
        matrix.postTranslate(x, y);
    }

    @Override
    public void onSingleTap(StickerView view, MotionEvent event)
    {
        updateBounds(view);
        touched = true;

        if (isOutOfBounds())
        {
            if (listener != null)
            {
                listener.onSelectionChanged(this, true);
            }
        }
        else
        {
            if (listener != null)
            {
                listener.onSelectionChanged(this, false);
            }
        }
    }

    @Override
    public void onDoubleTap(StickerView view, MotionEvent event)
    {
        // Double tap works like touch-move: the border is hidden at once, and the flag is computed
        // from the last stored view size.
        touched = false;
        view.invalidate();

        if (isOutOfBounds())
        {
            if (listener != null)
            {
                listener.onEditStateChanged(this, true);
            }
        }
        else
        {
            if (listener != null)
            {
                listener.onEditStateChanged(this, false);
            }
        }
    }

    /**
     * 贴纸经矩阵映射后的区域不完全在视图范围内时视为越界。
     */
    public final boolean isOutOfBounds()
    {
        if (viewBounds == null)
        {
            return false;
        }

        RectF stickerBounds = new RectF();
        RectF drawableRectF = new RectF(0.0f, 0.0f, this.drawableWidth, this.drawableHeight);

        // mapRect gives the axis-aligned box around the transformed rectangle, so a rotated
        // sticker is tested by its enclosing box, which is larger than the drawable.
        this.matrix.mapRect(stickerBounds, drawableRectF);

        // contains is true when the box lies inside the view or on its edges, and false for an
        // empty view, so a 0 x 0 view puts every sticker out of bounds. The edges are first
        // truncated toward zero, so a left edge of -0.6 becomes 0 and still counts as inside.
        return !this.viewBounds.contains((int) stickerBounds.left, (int) stickerBounds.top, (int) stickerBounds.right, (int) stickerBounds.bottom);
    }

    /**
     * 如果viewBounds是空，那么我就创建一个。如果不为空，我就刷新一下。
     * The bounds are in the view's own coordinates, as the sticker's matrix is.
     */
    public final void updateBounds(StickerView view)
    {
        if (viewBounds == null)
        {
            this.viewBounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        }
        else
        {
            // Reusing the existing Rect avoids an allocation on each touch event.
            this.viewBounds.set(0, 0, view.getWidth(), view.getHeight());
        }
    }
}
