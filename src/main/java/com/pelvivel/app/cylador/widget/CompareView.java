/*
 * Draws a before/after comparison split by a vertical divider: the compare bitmap shows left of
 * the divider and the source bitmap right of it, both placed by matrices from computeImageMatrix
 * and clipped to a rounded white base. computeImageMatrix also sets imageRect (image left edge up
 * to the divider) and the drag limits, so updateMatrices, run on size change and by both bitmap
 * setters, puts the divider back at the image middle once the view has a size and a compare
 * bitmap. Touch drags and the sweep animator move only imageRect.right and redraw through
 * invalidateSafely. Divider, labels and flag are drawn only when a source bitmap is set.
 */
package com.pelvivel.app.cylador.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.config.AttrIds;
import app.util2.AppUtils;

import com.galberio.cylador.video.cutout.R;

/**
 * 图片对比效果
 */
public final class CompareView extends View {

    /**
     * Read from the styled attribute by index through SCALE_TYPES; only computeImageMatrix uses
     * it.
     */
    public enum CompareScaleType {
        FIT_CENTER,
        CENTER_CROP
    }

    /**
     * Index table for the styled attribute: 0 is FIT_CENTER and 1 is CENTER_CROP; any other index
     * keeps the field default.
     */
    public static final CompareScaleType[] SCALE_TYPES = new CompareScaleType[]{
            CompareScaleType.FIT_CENTER, CompareScaleType.CENTER_CROP
    };

    // 对比图
    public Bitmap compareBitmap;
    //原图
    public Bitmap sourceBitmap;


    /**
     * Marker drawn on the divider near the image bottom; decoded in the constructor from the
     * attribute or the compare_flag drawable, and skipped when null.
     */
    public Bitmap flagBitmap;

    /**
     * Corner radius in pixels, applied both to the white base of the whole view and to the
     * imageRect mask; 0 gives square corners.
     */
    public int radius;

    /**
     * Sweep length in milliseconds; a change applies only to sweeps started afterwards.
     */
    public long animationDuration = 3000;
    /**
     * X of the tracked pointer at the previous event, so each ACTION_MOVE shifts the divider by
     * the finger's travel since then.
     */
    public float lastTouchX;
    /**
     * Running divider sweep, or null; cancelled before a new sweep starts and when the view leaves
     * the window.
     */
    public ValueAnimator animator;

    // 图片的缩放类型
    public CompareScaleType scaleType = CompareScaleType.FIT_CENTER;

    /**
     * Map each bitmap into view coordinates; drawComparison reads them, so they must be recomputed
     * whenever the view size or a bitmap changes.
     */
    public final Matrix compareMatrix = new Matrix();
    public final Matrix sourceMatrix = new Matrix();

    /**
     * 保存当前view需要绘制的内容区域
     */
    public final RectF imageRect = new RectF();

    /**
     * 对比旗帜区域
     */
    public final RectF flagRect = new RectF();

    /**
     * Shared by all non-text drawing; its xfermode, color and style are switched step by step, so
     * each step sets what it needs before drawing.
     */
    public final Paint paint = new Paint();

    /**
     * Paint for labels and their backgrounds; style and size are set in onSizeChanged and its
     * color alternates between background and text.
     */
    public final Paint textPaint = new Paint();

    /**
     * Horizontal bounds of the mapped image in view pixels; the divider is clamped between them.
     */
    public float leftLimit;
    public float rightLimit;

    /**
     * Reads the flag drawable, corner radius and scale type from the attribute array at indexes 1,
     * 2 and 3; if reading throws, the trace is printed and the field defaults stay.
     */
    public CompareView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        try {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.shapeAttrs);
            flagBitmap = BitmapFactory.decodeResource(getResources(), typedArray.getResourceId(1,R.drawable.compare_flag));
            radius = typedArray.getInteger(2, 0);
            int index = typedArray.getInt(3, 0);
            if (index >= 0 && index < SCALE_TYPES.length) {
                setScaleType(SCALE_TYPES[index]);
            }
            typedArray.recycle();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 图片的矩阵
     * 使用场景1，当view的尺寸大小变化的时候，需要更新矩阵；
     * 使用场景2，当对比图或者原图发生变化的时候，需要更新矩阵
     */
    public void updateMatrices() {
        // 理论上需要同时满足
        if (compareBitmap != null) {
            //需要保持两者的矩阵配置一致
            compareMatrix.reset();
            compareMatrix.set(computeImageMatrix(compareBitmap));

            // The source matrix is refreshed only inside this branch, so a source set without a
            // compare bitmap keeps its previous or identity matrix.
            if (sourceBitmap != null) {
                sourceMatrix.reset();
                // Computed second, so when both bitmaps exist the source bitmap's mapped bounds
                // are the ones left in imageRect and the limits.
                sourceMatrix.set(computeImageMatrix(sourceBitmap));
            }

            // Redraw is requested only when a compare bitmap is present.
            invalidateSafely();
        }
    }

    /**
     * 计算bitmap的矩阵变换
     */
    public Matrix computeImageMatrix(Bitmap bitmap) {
        // When the view has zero size the returned matrix is identity and imageRect is left
        // holding the raw bitmap size.
        Matrix matrix = new Matrix();
        // 记录下bitmap的原始尺寸大小
        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // 如果视图尺寸当前为空的时候，稍后更新
        if (getWidth() != 0 && getHeight() != 0) {
            // 先将bitmap中心平移到view的中点
            matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);

            // The width/height aspect of bitmap (bs) and view (vs) picks which side sets the
            // scale. Example, view 1000x500 (vs 2), bitmap 400x400 (bs 1): FIT_CENTER scales by
            // 500/400 = 1.25, mapping the image to 250..750 across; CENTER_CROP scales by 1000/400
            // = 2.5, spanning 0..1000 and cropping top and bottom.
            float bs = bitmap.getWidth() * 1.0f / bitmap.getHeight();
            float vs = getWidth() * 1.0f / getHeight();

            if (scaleType == CompareScaleType.CENTER_CROP) {
                if (vs > bs) {
                    // 以宽为主铺满(截取上下边)
                    float s = (getWidth() * 1.0f) / bitmap.getWidth();
                    // Scaling about the view center after the translate keeps the bitmap centered.
                    matrix.postScale(s, s, getWidth() / 2f, getHeight() / 2f);
                } else {
                    // 以高为主铺满(截取左右边)
                    float s = (getHeight() * 1.0f) / bitmap.getHeight();
                    matrix.postScale(s, s, getWidth() / 2f, getHeight() / 2f);
                }
            } else {
                if (vs > bs) {
                    // 以高为主完整显示
                    float s = (getHeight() * 1.0f) / bitmap.getHeight();
                    matrix.postScale(s, s, getWidth() / 2f, getHeight() / 2f);
                } else {
                    // 以宽为主完整显示
                    float s = (getWidth() * 1.0f) / bitmap.getWidth();
                    matrix.postScale(s, s, getWidth() / 2f, getHeight() / 2f);
                }
            }

            // Turns the raw bitmap bounds into on-screen bounds, e.g. 250..750 in the example
            // above.
            matrix.mapRect(imageRect);
            // save the limit .
            leftLimit = imageRect.left;
            // imageRect then keeps the image's left edge, and its right (the divider) moves to the
            // image middle: 250 + 500 / 2 = 500.
            rightLimit = imageRect.right;
            // set the UI VIEW need update width and left and right value .
            imageRect.set(leftLimit, imageRect.top, leftLimit + imageRect.width() / 2f, imageRect.bottom);
        }

        return matrix;
    }

    /**
     * 按radius给bitmap裁出圆角，radius为0时原样返回
     */
    public final Bitmap roundCorners(Bitmap bitmap) {
        if (radius == 0) {
            return bitmap;
        }
        // Draws into a new ARGB_8888 bitmap of the same size; the input bitmap is only read.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint roundPaint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        roundPaint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, roundPaint);
        // SRC_IN keeps bitmap pixels only where the rounded rect was painted, so the corners come
        // out transparent.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, roundPaint);
        return output;
    }

    /**
     * draw original bitmap reference
     * can compare with anything
     */
    public void drawComparison(Canvas canvas) {
        //save current canvas context
        int saveCount = canvas.saveLayer(null, null);

        // Opaque white rounded rect over the whole view is the base; later SRC_IN draws keep
        // pixels only inside it, which rounds the view's corners.
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);

        if (sourceBitmap == null) {
            // draw compare bitmap only .
            if (compareBitmap != null) {
                // Compare-only case: the compare bitmap clipped to the rounded view, with no
                // divider, labels or flag.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(compareBitmap, compareMatrix, paint);
            }
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // This layer is merged back with SRC_IN on restore, so everything drawn inside is
            // clipped to the rounded base.
            int layerCount = canvas.saveLayer(null, paint);

            if (compareBitmap != null) {
                int layerCount2 = canvas.saveLayer(null, null);

                paint.setXfermode(null);
                // Opaque imageRect shape, then the compare bitmap drawn SRC_IN into it, leaves the
                // compare image only from the image's left edge up to the divider.
                canvas.drawRoundRect(imageRect, radius, radius, paint);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(compareBitmap, compareMatrix, paint);

                canvas.restoreToCount(layerCount2);
            }

            // draw source bitmap , use XOR mode
            if (sourceBitmap != null) {

                int layerCount2 = canvas.saveLayer(null, null);

                paint.setXfermode(null);
                canvas.drawRoundRect(imageRect, radius, radius, paint);

                // XOR clears pixels where the source and the imageRect shape overlap and keeps
                // source pixels outside it; merged over the compare sublayer, the source shows
                // right of the divider.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
                canvas.drawBitmap(sourceBitmap, sourceMatrix, paint);

                canvas.restoreToCount(layerCount2);
            }

            //restore canvas
            canvas.restoreToCount(layerCount);

            // draw dynamic divide line.
            paint.setColor(Color.WHITE);
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AppUtils.dpToPx(2));
            // Divider: a 2dp white stroke at imageRect.right spanning the image height.
            canvas.drawLine(imageRect.right, imageRect.top, imageRect.right, imageRect.bottom, paint);

            // The after label sits left of the divider over the compare image, the before label
            // right of it over the source image.
            String afterString = getContext().getString(R.string.after_treatment);
            String originalString = getContext().getString(R.string.before_treatment);
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // ascent is negative, so descent minus ascent is the full text height used for the
            // background height.
            float toTextTop = fontMetricsInt.ascent;

            float originalTextWidth = textPaint.measureText(originalString);
            float toTextWidth = textPaint.measureText(afterString);

            // draw text background view
            float space = AppUtils.dpToPx(20);
            float padding = AppUtils.dpToPx(5);
            float textHeight = AppUtils.dpToPx(20);

            // Worked at 1 px per dp with the divider at 500: originalLeft is 520 and its
            // background spans 510 to 530 plus text width; toLeft is 490 and the left background
            // runs from 490 minus (text width + 20) to 490, so both backgrounds sit 10 px from the
            // divider.
            float originalLeft = imageRect.right + space;

            textPaint.setColor(Color.parseColor("#33000000"));
            float toLeft = imageRect.right - (space - padding * 2f);
            float backRight = toLeft - (toTextWidth + padding * 4f);
            float backTop = imageRect.top + space;
            // Both backgrounds share this top and bottom: 20dp below the image top, text height
            // plus 10dp tall.
            float backBottom = backTop + ((fontMetricsInt.descent - toTextTop) + padding * 2f);
            canvas.drawRoundRect(originalLeft - padding * 2f, backTop, originalLeft + originalTextWidth + padding * 2f, backBottom, textHeight, textHeight, textPaint);
            canvas.drawRoundRect(backRight, backTop, toLeft, backBottom, textHeight, textHeight, textPaint);

            textPaint.setColor(Color.WHITE);
            // Baseline is the background's vertical middle plus 5dp.
            float textBaseLine = (backBottom - backTop) / 2f + backTop + padding;
            canvas.drawText(originalString, originalLeft, textBaseLine, textPaint);

            canvas.drawText(afterString, backRight + padding * 2f, textBaseLine, textPaint);

            // clear ShadowLayer
            textPaint.clearShadowLayer();

            if (flagBitmap != null) {
                float flagSize = AppUtils.dpToPx(24);
                float flagRight = imageRect.right;
                float flagBottom = imageRect.bottom;
                // The flag is centered on the divider with its bottom half a flag above the image
                // bottom: at 24dp it spans from 36dp to 12dp above that bottom.
                flagRect.set(flagRight - flagSize / 2f, flagBottom - flagSize / 2f - flagSize, flagRight + flagSize / 2f, flagBottom - flagSize / 2f);
                // Null source rect and paint draw the whole flag bitmap scaled into flagRect.
                canvas.drawBitmap(flagBitmap, null, flagRect, null);
            }
        }

        //restore canvas
        canvas.restoreToCount(saveCount);
    }


    /**
     * invalidate on the main thread, postInvalidate elsewhere, so callers on any thread can
     * request a redraw.
     */
    public void invalidateSafely() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Leaves animator null so the next sweep builds a fresh one.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = null;
        post(() -> {

        });
    }

    /**
     * Same teardown as stopAnimation, so a running sweep stops moving the divider once the view is
     * detached.
     */
    @Override
    public void onDetachedFromWindow() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = null;
        super.onDetachedFromWindow();
    }

    /**
     * Drawing errors are printed and swallowed rather than ending the frame with an exception.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            try {
                drawComparison(canvas);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * Recomputes the matrices for the new size, which also resets the divider to the middle, and
     * sets the label text to 12sp.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateMatrices();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(AppUtils.spToPx(12));
        textPaint.setStrokeWidth(AppUtils.dpToPx(2));
    }

    /**
     * Returns true for every event, so the view keeps the whole gesture from ACTION_DOWN on.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger going down switches tracking to pointer index 0.
                lastTouchX = event.getX(0);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a pointer lifts, track the other of the first two: index 1 if pointer 0
                // lifted, otherwise index 0.
                lastTouchX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                // Cancel and any unlisted action reset the tracked x to 0.
                lastTouchX = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps ancestors, such as scrolling containers, from taking the drag once it
                // moves.
                getParent().requestDisallowInterceptTouchEvent(true);

                // getX() reads pointer index 0.
                float moveX = event.getX();
                float dx = moveX - lastTouchX;

                RectF tmp = imageRect;
                float tmpl = tmp.left;
                float tmpt = tmp.top;
                float tmpr = tmp.right + dx;
                float tmpb = tmp.bottom;

                // Clamp example with limits 250..750 and the divider at 500: dx +300 gives 800,
                // clamped to 750; dx -400 gives 100, clamped to 250.
                tmpr = tmpr < leftLimit ? leftLimit : tmpr;
                tmpr = tmpr > rightLimit ? rightLimit : tmpr;

                imageRect.set(tmpl, tmpt, tmpr, tmpb);

                invalidateSafely();

                lastTouchX = moveX;

                break;
        }

        return true;
    }

    /**
     * Sweeps the divider once over the whole image (left limit to right limit) and back to the
     * middle within animationDuration, so both the original and the compare image are shown. Call
     * after layout, when the limits are known; any running sweep is stopped first.
     */
    public void setOriginalAndCompareImageSloping() {
        stopAnimation();
        updateMatrices();
        // Until a matrix has been computed with a sized view and a compare bitmap, both limits are
        // still 0, so no sweep starts.
        if (rightLimit <= leftLimit) {
            return;
        }
        // Keyframes run left limit, right limit, then midpoint, e.g. 250, 750, 500, each frame
        // writing imageRect.right directly.
        animator = ValueAnimator.ofFloat(leftLimit, rightLimit, (leftLimit + rightLimit) / 2f);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(animation -> {
            imageRect.right = (float) animation.getAnimatedValue();
            invalidateSafely();
        });
        animator.start();
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void setCompareBitmap(Bitmap compareBitmap) {
        // Matrices are recomputed only while a compare bitmap is set.
        this.compareBitmap = compareBitmap;
        updateMatrices();
        invalidateSafely();
    }

    /**
     * No recompute or redraw here; the new radius shows on the next draw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Applied only on the next updateMatrices, such as a size change or a bitmap setter.
     */
    public void setScaleType(CompareScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        // Same rule as setCompareBitmap: nothing is recomputed until a compare bitmap is present.
        this.sourceBitmap = sourceBitmap;
        updateMatrices();
        invalidateSafely();
    }
}
