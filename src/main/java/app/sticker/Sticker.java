/*
 * Base for all stickers. It holds the transform matrix, flip flags, mode, tags and reusable
 * scratch arrays. Corners, center and bounding box are computed from the subclass's intrinsic size
 * in unmapped sticker space, and only mapCenter passes a point through matrix. Tags are stored
 * lazily in a SparseArray that is created on the first write.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.xiaopo.flying.sticker.StickerView;

public abstract class Sticker {
	/**
	 * Writes the four corners as x,y pairs in the order top-left, top-right, bottom-left,
	 * bottom-right of the displayed image, swapping x and/or y when flipped. dst needs at least 8
	 * slots. Example: 100x50 flipped horizontally gives 100,0 0,0 100,50 0,50.
	 */
	public void mapCorners(@NonNull float[] dst) {
		if (!this.flippedHorizontally) {
			if (!this.flippedVertically) {
				dst[0] = 0;
				dst[1] = 0f;
				dst[2] = getIntrinsicWidth();
				dst[3] = 0;
				dst[4] = 0f;
				dst[5] = getIntrinsicHeight();
				dst[6] = getIntrinsicWidth();
				dst[7] = getIntrinsicHeight();
			} else {
				dst[0] = 0;
				dst[1] = getIntrinsicHeight();
				dst[2] = getIntrinsicWidth();
				dst[3] = getIntrinsicHeight();
				dst[4] = 0;
				dst[5] = 0;
				dst[6] = getIntrinsicWidth();
				dst[7] = 0;
			}
		} else {
			if (!this.flippedVertically) {
				dst[0] = getIntrinsicWidth();
				dst[1] = 0;
				dst[2] = 0;
				dst[3] = 0;
				dst[4] = getIntrinsicWidth();
				dst[5] = getIntrinsicHeight();
				dst[6] = 0f;
				dst[7] = getIntrinsicHeight();
			} else {
				dst[0] = getIntrinsicWidth();
				dst[1] = getIntrinsicHeight();
				dst[2] = 0f;
				dst[3] = getIntrinsicHeight();
				dst[4] = getIntrinsicWidth();
				dst[5] = 0;
				dst[6] = 0 ;
				dst[7] = 0;
			}
		}
	}

	/**
	 * Taken from uptime in milliseconds, so wall-clock changes do not affect it.
	 */
	public final long createTime = SystemClock.uptimeMillis();

	public boolean flippedVertically;
	public boolean flippedHorizontally;
	public SparseArray<Object> tags;
	public boolean visible = true;
	public Object data;
	public Object extraData;
	public int layer;

	/**
	 * Example: a 101x40 sticker gives (50.5, 20).
	 */
	public void getCenter(@NonNull PointF center) {
		center.set(getIntrinsicWidth()* 1.0f/2, getIntrinsicHeight() * 1.0f/2);
	}
	/**
	 * Writes the unmapped center into unmapCenter, maps it through matrix into center, and leaves
	 * the mapped point in dest. Both arrays need at least 2 slots.
	 */
	public void mapCenter(@NonNull PointF dest, @NonNull float[] center, @NonNull float[] unmapCenter) {
		getCenter(dest);
		unmapCenter[0] = dest.x;
		unmapCenter[1] = dest.y;
		matrix.mapPoints(center, unmapCenter);
		dest.set(center[0], center[1]);
	}

	@NonNull
	public RectF getBoundingBox() {
		final RectF boundingBox = new RectF();
		boundingBox.set(0f,0f,getIntrinsicWidth(),getIntrinsicHeight());
		return boundingBox;
	}

	/**
	 * Shared buffers that callers can reuse instead of allocating. Their contents are whatever the
	 * last user wrote.
	 */
	public final float dstPoints[] = new float[8];
	public final float unmapCenter[] = new float[2];
	public final float srcPoints[] = new float[8];
	public final float[] cornerPoints = new float[8];
	public final RectF tempRect = new RectF();

	/**
	 * Mode values: 1 mannequin, 2 text, 4 video, 5 dynamic. Any other value matches none of these
	 * checks.
	 */
	public boolean isDynamic() {
		return mode == 5;
	}
	public boolean isMannequin() {
		return mode == 1;
	}
	public boolean isText() {
		return mode == 2;
	}
	public boolean isVideo() {
		return mode == 4;
	}


	/**
	 * 绘制方法
	 */
	public abstract void draw(@NonNull Canvas canvas);


	/**
	 * 类型
	 */
	public int mode;

	/**
	 * 该位图资源的矩阵, 用户对位图的操作将影响到这个矩阵
	 */
	public final Matrix matrix = new Matrix();

	/**
	 * 位图本身
	 */

	@NonNull
	public abstract Drawable getDrawable();
	public abstract MutableLiveData<Drawable> getLiveDrawable();

	/**
	 * get the sticker width
	 */
	public abstract int getWidth();

	/**
	 * get the sticker height
	 */
	public abstract int getHeight2();

	public abstract int getIntrinsicWidth();

	/**
	 * get the sticker height
	 */
	public abstract int getIntrinsicHeight();

	/**
	 * @param dx move sticker in the x-axis
	 * @param dy move sticker in the y-axis
	 */
	public void translate(float dx, float dy) {
		// postTranslate applies the move after the existing transform, so dx and dy are in view
		// space.
		this.matrix.postTranslate(dx, dy);
	}

	/**
	 * @param dx width of the area to center the sticker in
	 * @param dy height of the area to center the sticker in
	 */
	public void centerIn(int dx, int dy){
		// Uses the unmapped bounding box, so existing scale or rotation in matrix is ignored.
		// Example: a 200x100 area and a 50x20 sticker move by (75, 40).
		translate((int)(dx/2 - getBoundingBox().centerX()),(int)(dy/2 - getBoundingBox().centerY()));
	}

	public void setTag(int key, Object tag) {
		// If the package id is 0x00 or 0x01, it's either an undefined package
		// or a framework id
		if ((key >>> 24) < 2) {
			throw new IllegalArgumentException("The key must be an application-specific "
				+ "resource id.");
		}

		setTagInternal(key, tag);
	}

	/**
	 * The tag stored under key by setTag or putTags, or null.
	 */
	public Object getTag(int key) {
		return tags == null ? null : tags.get(key);
	}

	/**
	 * put replaces any value already stored under the same key.
	 */
	private void setTagInternal(int key, Object tag) {
		if (tags == null){
			tags = new SparseArray<>(2);
		}
		this.tags.put(key, tag);
	}

	/**
	 * Entries copied here skip the key check in setTag, so keys in the rejected range are
	 * accepted. A null source does nothing.
	 */
	public void putTags(SparseArray<Object> tags) {
		if (tags == null) {
			return;
		}
		int size = tags.size();
		for (int i = 0; i < size; ++i) {
			int key = tags.keyAt(i);
			Object value = tags.get(key);
			setTagInternal(key, value);
		}
	}

	/**
	 * The default touch and tap hooks do nothing, and subclasses override the ones they need.
	 */
	public void onTouchDown(StickerView view, MotionEvent event){}
	public void onTouchMove(StickerView view, MotionEvent event){}
	public void onTouchUp(StickerView view, MotionEvent event){}

	public void onSingleTap(StickerView view, MotionEvent event) {}
	public void onDoubleTap(StickerView view, MotionEvent event){}
}
