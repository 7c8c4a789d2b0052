// Stand-in for the StickerView library (not served by any registry): only the members this app calls.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.sticker.ActionSticker;
import app.sticker.DrawableSticker2;
import app.sticker.Sticker;
import app.sticker.StickerStateListener;
import app.sticker.TextSticker;

/**
 * Canvas of stickers (the app's own {@link Sticker} model, whose callbacks take this view). Stickers
 * are drawn in list order, the last on top, then the foreground drawable over the whole view, then
 * a border and the icons around the current sticker. One finger drags the sticker under it, two
 * fingers scale and rotate it about its centre; touches on an icon go to that icon instead. A
 * sticker added with an untouched matrix is centred in the view.
 */
public class StickerView extends FrameLayout {

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_ROTATE = 2;
    private static final int MODE_ICON = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<Sticker> waitingForSize = new ArrayList<>();
    private List<ActionSticker> icons = new ArrayList<>();
    private Sticker currentSticker;
    private Drawable foregroundSticker;
    private Sticker labelSticker;
    private StickerStateListener outOfBoundListener;
    private OnStickerOperationListener operationListener;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] unmappedCorners = new float[8];
    private final float[] corners = new float[8];
    private final float[] centerScratch = new float[2];
    private final float[] unmappedCenterScratch = new float[2];
    private final PointF center = new PointF();
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;

    private int mode = MODE_NONE;
    private ActionSticker activeIcon;
    private float downX;
    private float downY;
    private long downTime;
    private boolean moved;
    private float startDistance;
    private float startAngle;
    private Sticker lastTapSticker;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** The stickers in drawing order (the last is on top). This is the view's own list. */
    public List<Sticker> getStickers() {
        return stickers;
    }

    /** Adds the sticker on top, makes it current and tells the operation listener. */
    public void addSticker(Sticker sticker) {
        if (sticker.matrix.isIdentity()) {
            if (getWidth() > 0 && getHeight() > 0) {
                sticker.centerIn(getWidth(), getHeight());
            } else {
                waitingForSize.add(sticker);
            }
        }
        if (sticker instanceof DrawableSticker2 && outOfBoundListener != null) {
            ((DrawableSticker2) sticker).listener = outOfBoundListener;
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (operationListener != null) {
            operationListener.onStickerAdded(sticker);
        }
    }

    /** Removes the sticker; returns false when it was not on this view. */
    public boolean remove(Sticker sticker) {
        int index = stickers.indexOf(sticker);
        if (index < 0) {
            return false;
        }
        stickers.remove(index);
        waitingForSize.remove(sticker);
        if (currentSticker == sticker) {
            currentSticker = null;
        }
        invalidate();
        if (operationListener != null) {
            operationListener.onStickerDeleted(index, sticker);
        }
        return true;
    }

    /** The sticker the border and icons are drawn around, or null. */
    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void setCurrentSticker(Sticker sticker) {
        currentSticker = sticker;
        invalidate();
    }

    /** Same as {@link #getCurrentSticker()}. */
    public Sticker getSelectSticker() {
        return currentSticker;
    }

    /** Drawable laid over the whole view, above the stickers; null removes it. */
    public void setForegroundSticker(Drawable drawable) {
        foregroundSticker = drawable;
        invalidate();
    }

    /**
     * Text sticker drawn centred just above the top edge of the current sticker (a caption such as
     * "edit") while it has a text; null draws none.
     */
    public void setLabelSticker(Sticker sticker) {
        labelSticker = sticker;
        invalidate();
    }

    public Sticker getLabelSticker() {
        return labelSticker;
    }

    public List<ActionSticker> getIcons() {
        return icons;
    }

    /**
     * Icons drawn around the current sticker; an icon's kind picks its place: 0 top-left,
     * 1 top-right, 2 bottom-left, 3 bottom-right, 5 the middle of the right edge, anything else
     * the middle of the top edge.
     */
    public void setIcons(List<ActionSticker> icons) {
        this.icons = icons == null ? new ArrayList<ActionSticker>() : new ArrayList<>(icons);
        invalidate();
    }

    /**
     * Listener that every {@link DrawableSticker2} on this view reports to when it is moved
     * (partly) out of the view's bounds.
     */
    public void setOnStickerOutOfBoundListener(StickerStateListener listener) {
        outOfBoundListener = listener;
        for (Sticker sticker : stickers) {
            if (sticker instanceof DrawableSticker2) {
                ((DrawableSticker2) sticker).listener = listener;
            }
        }
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        operationListener = listener;
    }

    /**
     * The view rendered at its size without border or icons: its child views (such as a background
     * picture laid out inside it), then the stickers and the foreground.
     */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        super.dispatchDraw(canvas);
        drawContent(canvas);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && !waitingForSize.isEmpty()) {
            for (Sticker sticker : waitingForSize) {
                if (sticker.matrix.isIdentity()) {
                    sticker.centerIn(w, h);
                }
            }
            waitingForSize.clear();
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawContent(canvas);
        Sticker current = currentSticker;
        if (current != null && current.visible && stickers.contains(current)) {
            mapCorners(current);
            canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
            canvas.drawLine(corners[0], corners[1], corners[4], corners[5], borderPaint);
            canvas.drawLine(corners[2], corners[3], corners[6], corners[7], borderPaint);
            canvas.drawLine(corners[4], corners[5], corners[6], corners[7], borderPaint);
            for (ActionSticker icon : icons) {
                placeIcon(icon);
                icon.drawDot(canvas, borderPaint);
            }
            Sticker label = labelSticker;
            if (label instanceof TextSticker && !TextUtils.isEmpty(((TextSticker) label).text)) {
                float x = (corners[0] + corners[2]) / 2f;
                float y = Math.min(corners[1], corners[3]);
                label.matrix.reset();
                label.matrix.postTranslate(x - label.getIntrinsicWidth() / 2f, y - label.getIntrinsicHeight());
                label.draw(canvas);
            }
        }
    }

    private void drawContent(Canvas canvas) {
        for (Sticker sticker : new ArrayList<>(stickers)) {
            if (sticker.visible) {
                sticker.draw(canvas);
            }
        }
        Drawable foreground = foregroundSticker;
        if (foreground != null) {
            foreground.setBounds(0, 0, getWidth(), getHeight());
            foreground.draw(canvas);
        }
    }

    /** Fills {@link #corners} with the sticker's corners in view coordinates: TL, TR, BL, BR. */
    private void mapCorners(Sticker sticker) {
        sticker.mapCorners(unmappedCorners);
        sticker.matrix.mapPoints(corners, unmappedCorners);
    }

    /** Puts the icon at its place on the current sticker's corners (which must be mapped). */
    private void placeIcon(ActionSticker icon) {
        float x;
        float y;
        if (icon.kind >= 0 && icon.kind <= 3) {
            x = corners[icon.kind * 2];
            y = corners[icon.kind * 2 + 1];
        } else if (icon.kind == 5) {
            x = (corners[2] + corners[6]) / 2f;
            y = (corners[3] + corners[7]) / 2f;
        } else {
            x = (corners[0] + corners[2]) / 2f;
            y = (corners[1] + corners[3]) / 2f;
        }
        icon.dotX = x;
        icon.dotY = y;
        icon.matrix.reset();
        icon.matrix.postTranslate(x - icon.getIntrinsicWidth() / 2f, y - icon.getIntrinsicHeight() / 2f);
    }

    private ActionSticker findIcon(float x, float y) {
        if (currentSticker == null || !stickers.contains(currentSticker)) {
            return null;
        }
        mapCorners(currentSticker);
        for (int i = icons.size() - 1; i >= 0; i--) {
            ActionSticker icon = icons.get(i);
            placeIcon(icon);
            float radius = Math.max(icon.touchRadius,
                    Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight()) / 2f);
            float dx = x - icon.dotX;
            float dy = y - icon.dotY;
            if (dx * dx + dy * dy <= radius * radius) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (!sticker.visible) {
                continue;
            }
            mapCorners(sticker);
            // Quad TL, TR, BR, BL as a polygon for the even-odd test.
            float[] px = {corners[0], corners[2], corners[6], corners[4]};
            float[] py = {corners[1], corners[3], corners[7], corners[5]};
            boolean inside = false;
            for (int a = 0, b = 3; a < 4; b = a++) {
                if ((py[a] > y) != (py[b] > y)
                        && x < (px[b] - px[a]) * (y - py[a]) / (py[b] - py[a]) + px[a]) {
                    inside = !inside;
                }
            }
            if (inside) {
                return sticker;
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                downTime = event.getEventTime();
                moved = false;
                ActionSticker icon = findIcon(x, y);
                if (icon != null) {
                    mode = MODE_ICON;
                    activeIcon = icon;
                    icon.onTouchDown(this, event);
                    invalidate();
                    return true;
                }
                Sticker hit = findSticker(x, y);
                if (hit == null) {
                    mode = MODE_NONE;
                    if (currentSticker != null) {
                        currentSticker = null;
                        invalidate();
                        if (operationListener != null) {
                            operationListener.onStickerSelectionCleared();
                        }
                    }
                    return false;
                }
                mode = MODE_DRAG;
                currentSticker = hit;
                downMatrix.set(hit.matrix);
                hit.onTouchDown(this, event);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode == MODE_DRAG && currentSticker != null && event.getPointerCount() == 2) {
                    mode = MODE_ZOOM_ROTATE;
                    startDistance = distance(event);
                    startAngle = angle(event);
                    downMatrix.set(currentSticker.matrix);
                    currentSticker.mapCenter(center, centerScratch, unmappedCenterScratch);
                    moved = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ICON && activeIcon != null) {
                    activeIcon.onTouchMove(this, event);
                } else if (mode == MODE_DRAG && currentSticker != null) {
                    if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                        return true;
                    }
                    moved = true;
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postTranslate(x - downX, y - downY);
                    currentSticker.onTouchMove(this, event);
                } else if (mode == MODE_ZOOM_ROTATE && currentSticker != null && event.getPointerCount() >= 2) {
                    float scale = startDistance > 0 ? distance(event) / startDistance : 1f;
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postScale(scale, scale, center.x, center.y);
                    currentSticker.matrix.postRotate(angle(event) - startAngle, center.x, center.y);
                    currentSticker.onTouchMove(this, event);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_ZOOM_ROTATE && currentSticker != null) {
                    // Carry on dragging with the finger that stays down.
                    int stay = event.getActionIndex() == 0 ? 1 : 0;
                    downX = event.getX(stay);
                    downY = event.getY(stay);
                    downMatrix.set(currentSticker.matrix);
                    mode = MODE_DRAG;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishGesture(event, event.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void finishGesture(MotionEvent event, boolean up) {
        if (mode == MODE_ICON && activeIcon != null) {
            activeIcon.onTouchUp(this, event);
        } else if ((mode == MODE_DRAG || mode == MODE_ZOOM_ROTATE) && currentSticker != null) {
            Sticker sticker = currentSticker;
            sticker.onTouchUp(this, event);
            if (up && !moved) {
                long now = event.getEventTime();
                if (sticker == lastTapSticker && now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    lastTapSticker = null;
                    sticker.onDoubleTap(this, event);
                } else {
                    lastTapSticker = sticker;
                    lastTapTime = now;
                    sticker.onSingleTap(this, event);
                }
                if (operationListener != null) {
                    operationListener.onStickerClicked(sticker);
                }
            } else if (moved && operationListener != null) {
                operationListener.onStickerDragFinished(sticker);
            }
        }
        mode = MODE_NONE;
        activeIcon = null;
        invalidate();
    }

    /** What happens to stickers on this view. */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        /** A tap (not a drag) on the sticker. */
        void onStickerClicked(Sticker sticker);

        /** The sticker was removed from position {@code index} of {@link #getStickers()}. */
        void onStickerDeleted(int index, Sticker sticker);

        /** A drag, scale or rotation of the sticker ended. */
        void onStickerDragFinished(Sticker sticker);

        /** A touch outside every sticker cleared the current sticker. */
        void onStickerSelectionCleared();
    }
}
