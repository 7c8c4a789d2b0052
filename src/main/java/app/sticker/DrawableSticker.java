/*
 * A sticker backed by one Drawable, drawn through the shared matrix into bounds. Size comes from
 * customWidth and customHeight when they are not -1, and otherwise from the drawable's intrinsic
 * size. bounds is computed once in each constructor from that size. Each constructor also posts
 * the drawable to liveDrawable, so observers receive it later on the main thread rather than
 * during construction.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

public class DrawableSticker extends Sticker {

	public Drawable drawable;

	public Rect bounds;// 绘制边界
	public MutableLiveData<Drawable> liveDrawable;

	/**
	 * -1 means no override, and the size getters then fall back to the drawable's intrinsic width
	 * or height.
	 */
	public int customWidth = -1;
	public int customHeight = -1;

	public DrawableSticker(Drawable drawable) {
		super();
		this.drawable = drawable;
		liveDrawable = new MutableLiveData<>();
		// Nothing in this class resizes bounds later, so changing customWidth or drawable
		// afterwards leaves the drawn area unchanged.
		bounds = new Rect(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
		Rect rect = new Rect(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
		liveDrawable.postValue(getDrawable());


	}

	public DrawableSticker(Drawable drawable, int mode) {
		super();
		this.drawable = drawable;
		liveDrawable = new MutableLiveData<>();
		bounds = new Rect(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
		Rect rect = new Rect(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
		this.mode = mode;
		liveDrawable.postValue(getDrawable());
	}

	public DrawableSticker(Drawable drawable, int width, int height) {
		super();
		this.drawable = drawable;
		liveDrawable = new MutableLiveData<>();
		// The custom size is assigned before bounds is built so that bounds uses it. Example: 120
		// by 80 gives bounds (0, 0, 120, 80) whatever the drawable's own size.
		this.customWidth = width;
		this.customHeight = height;
		bounds = new Rect(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
		Rect rect = new Rect(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
		liveDrawable.postValue(getDrawable());
	}


	@Override
	public void draw(@NonNull Canvas canvas) {
		canvas.save();
		canvas.concat(matrix); // 将matrix作用在画布上
		// The drawable's bounds are reset on every draw, because another owner of the same
		// Drawable may have changed them.
		drawable.setBounds(bounds); // 设置位图绘制边界, 保证位图不会越界
		drawable.draw(canvas); // 绘制
		canvas.restore();
	}

	@NonNull
	@Override
	public Drawable getDrawable() {
		return drawable;
	}

	@Override
	public MutableLiveData<Drawable> getLiveDrawable() {
		return liveDrawable;
	}

	/**
	 * getWidth and getHeight2 follow the same override rule as the intrinsic getters.
	 */
	@Override
	public int getWidth() {
		return customWidth != -1 ? customWidth : drawable.getIntrinsicWidth();
	}

	@Override
	public int getHeight2() {
		return customHeight != -1 ? customHeight : drawable.getIntrinsicHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return customWidth != -1 ? customWidth : drawable.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return customHeight != -1 ? customHeight : drawable.getIntrinsicHeight();
	}

}
