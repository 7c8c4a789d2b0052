package com.pelvivel.app.cylador.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Brush view over a picture and its cut-out: one finger paints on the cut-out's mask (mode
 * {@link #DRAW} brings the picture back under the brush, {@link #ERASE} clears it), two fingers
 * zoom and move the picture. The strokes are kept in image coordinates, so undo and redo replay
 * them on the cut-out it was given. The result ({@link #getFullBitmap()}) is the picture with the
 * painted mask, at the picture's size.
 */
public class DrawZoomImageView extends View {

    public static final int DRAW = 10;
    public static final int ERASE = 11;

    /** One brush stroke, in image coordinates. */
    public static final class Stroke {
        public final Path path = new Path();
        public final float radius;
        public final int mode;

        Stroke(float radius, int mode) {
            this.radius = radius;
            this.mode = mode;
        }
    }

    /** Told each time a finger leaves the view after drawing, zooming or moving. */
    public interface FingerListener {
        void onFingerUp();
    }

    /** Every stroke drawn and not dropped by a new stroke after undo; redo takes them back from here. */
    public final List<Stroke> stickers = new ArrayList<>();
    /** The strokes in effect: the first {@link #mCurPosition} of {@link #stickers}. */
    public final List<Stroke> drawnStickers = new ArrayList<>();
    public int mCurPosition;
    /** While true, touches neither paint nor zoom. */
    public boolean featureLocked;
    /** While true the whole picture shows, with the painted mask tinted over it (the object eraser). */
    public boolean maskOverlay;

    /** The eraser's names for the same lists and position. */
    public final List<Stroke> drawPaths = drawnStickers;
    public final List<Stroke> drawPoints = stickers;

    private Bitmap image;
    private Bitmap cutout;
    private Bitmap mask;
    private Bitmap result;
    private Canvas maskCanvas;
    private int mode = DRAW;
    private float radius;
    private boolean comparison;
    private FingerListener fingerListener;

    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint overlayPaint = new Paint();
    private final float[] point = new float[2];

    private Stroke current;
    private boolean zooming;
    private float lastX;
    private float lastY;
    private float startDistance;
    private final Matrix zoomAtStart = new Matrix();
    private float midX;
    private float midY;

    public DrawZoomImageView(Context context) {
        this(context, null);
    }

    public DrawZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeCap(Paint.Cap.ROUND);
        maskPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setColor(Color.WHITE);
        brushPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        dimPaint.setColor(0x33000000);
        overlayPaint.setColorFilter(new PorterDuffColorFilter(0x80FF3B30, PorterDuff.Mode.SRC_IN));
        setRadius(50);
    }

    public int getDrawIndex() {
        return mCurPosition;
    }

    public void setDrawIndex(int index) {
        mCurPosition = index;
    }

    public void setFingerListener(FingerListener listener) {
        fingerListener = listener;
    }

    /** The picture the brush brings back; null clears the view. */
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        zoom.reset();
        rebuild();
    }

    /** The cut-out whose mask the strokes change; it is scaled to the picture. */
    public void setCutoutBitmap(Bitmap bitmap) {
        cutout = bitmap;
        rebuild();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Brush radius in view pixels, from the size slider (0 to 100). */
    public void setRadius(int progress) {
        radius = Math.max(2f, progress / 2f) * getResources().getDisplayMetrics().density;
    }

    public boolean hasImage() {
        return image != null && result != null;
    }

    public boolean canUndo() {
        return mCurPosition > 0;
    }

    public void undo() {
        if (!canUndo()) {
            return;
        }
        mCurPosition--;
        drawnStickers.remove(drawnStickers.size() - 1);
        replay();
    }

    public void redo() {
        if (drawnStickers.size() >= stickers.size()) {
            return;
        }
        drawnStickers.add(stickers.get(drawnStickers.size()));
        mCurPosition = drawnStickers.size();
        replay();
    }

    /** Shows the untouched picture while true. */
    public void setComparison(boolean on) {
        comparison = on;
        invalidate();
    }

    /** Switches between the untouched picture and the painted one. */
    public void changeStickerBm() {
        setComparison(!comparison);
    }

    /** The picture the strokes are painted on. */
    public Bitmap getImageBitmap() {
        return image;
    }

    /** The painted mask, at the picture's size: opaque where painted. */
    public Bitmap getMaskBitmap() {
        return mask;
    }

    /** The picture with the painted mask, at the picture's size. */
    public Bitmap getFullBitmap() {
        return result;
    }

    /** Writes {@link #getFullBitmap()} to a new PNG in the cache and returns its path. */
    public String getCutoutPath() {
        File dir = new File(getContext().getCacheDir(), "person_edit");
        File file = new File(dir, System.currentTimeMillis() + ".png");
        if (result == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }

    public void release() {
        image = null;
        cutout = null;
        mask = null;
        result = null;
        maskCanvas = null;
    }

    public void cleanUp() {
        release();
    }

    /** Starts the mask again from the cut-out and applies the strokes in effect. */
    private void rebuild() {
        if (image == null) {
            mask = null;
            result = null;
            invalidate();
            return;
        }
        mask = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(mask);
        result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        replay();
    }

    private void replay() {
        if (mask == null) {
            return;
        }
        mask.eraseColor(Color.TRANSPARENT);
        if (cutout != null) {
            maskCanvas.drawBitmap(cutout, null, new Rect(0, 0, mask.getWidth(), mask.getHeight()), bitmapPaint);
        }
        for (Stroke stroke : drawnStickers) {
            paint(stroke);
        }
        compose();
    }

    private void paint(Stroke stroke) {
        maskPaint.setStrokeWidth(stroke.radius * 2);
        maskPaint.setColor(Color.BLACK);
        maskPaint.setXfermode(stroke.mode == DRAW ? null : new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        maskCanvas.drawPath(stroke.path, maskPaint);
    }

    /** result = the picture where the mask is set. */
    private void compose() {
        result.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(image, 0, 0, null);
        Paint in = new Paint();
        in.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, in);
        invalidate();
    }

    private void updateMatrix() {
        imageMatrix.reset();
        if (image != null && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
            imageMatrix.postScale(scale, scale);
            imageMatrix.postTranslate((getWidth() - image.getWidth() * scale) / 2f,
                    (getHeight() - image.getHeight() * scale) / 2f);
        }
        imageMatrix.postConcat(zoom);
        imageMatrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        updateMatrix();
        canvas.save();
        canvas.concat(imageMatrix);
        canvas.drawRect(0, 0, image.getWidth(), image.getHeight(), dimPaint);
        canvas.drawBitmap(comparison || result == null || maskOverlay ? image : result, 0, 0, bitmapPaint);
        if (maskOverlay && !comparison && mask != null) {
            canvas.drawBitmap(mask, 0, 0, overlayPaint);
        }
        canvas.restore();
        if (current != null) {
            canvas.drawCircle(lastX, lastY, radius, brushPaint);
        }
    }

    private void toImage(float x, float y) {
        point[0] = x;
        point[1] = y;
        inverse.mapPoints(point);
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (featureLocked || mask == null) {
            return false;
        }
        updateMatrix();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                zooming = false;
                current = new Stroke(radius / scaleOf(imageMatrix), mode);
                toImage(x, y);
                current.path.moveTo(point[0], point[1]);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns the gesture into zoom and move; the stroke begun is dropped.
                current = null;
                zooming = true;
                replay();
                startDistance = distance(event);
                zoomAtStart.set(zoom);
                midX = (event.getX(0) + event.getX(1)) / 2f;
                midY = (event.getY(0) + event.getY(1)) / 2f;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() >= 2) {
                    float scale = startDistance > 0 ? distance(event) / startDistance : 1f;
                    zoom.set(zoomAtStart);
                    zoom.postScale(scale, scale, midX, midY);
                    zoom.postTranslate((event.getX(0) + event.getX(1)) / 2f - midX,
                            (event.getY(0) + event.getY(1)) / 2f - midY);
                } else if (current != null) {
                    toImage(x, y);
                    current.path.lineTo(point[0], point[1]);
                    lastX = x;
                    lastY = y;
                    paint(current);
                    compose();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    toImage(x, y);
                    current.path.lineTo(point[0], point[1]);
                    while (stickers.size() > drawnStickers.size()) {
                        stickers.remove(stickers.size() - 1);
                    }
                    stickers.add(current);
                    drawnStickers.add(current);
                    mCurPosition = drawnStickers.size();
                    current = null;
                    replay();
                }
                zooming = false;
                if (fingerListener != null) {
                    fingerListener.onFingerUp();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                current = null;
                zooming = false;
                replay();
                return true;
            default:
                return true;
        }
    }

    private static float scaleOf(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }
}
