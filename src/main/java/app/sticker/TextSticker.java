/*
 * Base for stickers whose size comes from a background drawable and whose text is drawn from a
 * StaticLayout. The constructor loads a default background, sets up an anti-aliased paint and the
 * text sizes in pixels, and then sizes bounds and textBounds from the background. setBackground
 * resizes both rects. layout is never built here, so it must be set before a subclass draws.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.galberio.cylador.video.cutout.R;

/**
 * 带有背景和文本的贴纸
 *
 * @see Sticker
 */
public abstract class TextSticker extends Sticker {


	public String text;

	public StaticLayout layout;

	public Drawable background;

	public final TextPaint textPaint;
	public final Rect bounds;
	public final Rect textBounds;

	public float minTextSize;
	public float textSize;
	public Layout.Alignment alignment;
	public float lineSpacing = 1.0f;

	public final Context context;

	public TextSticker(@NonNull Context context) {
		super();
		this.context = context;
		this.background = null;
		// The background must be loaded before the rects below are built, because the intrinsic
		// size getters read it.
		this.background = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		bounds = new Rect(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
		textBounds = new Rect(0, 0, getIntrinsicWidth(), getIntrinsicHeight());

		// Sizes are given in sp. Example: scaledDensity 3 gives a minTextSize of 18 px and a
		// textSize of 27 px.
		minTextSize = toPixels(6.0f);
		textSize = toPixels(9.0f);
		alignment = Layout.Alignment.ALIGN_CENTER;
		textPaint.setTextSize(textSize);
	}

	// 设置气泡背景
	public TextSticker setBackground(@NonNull Drawable drawable) {
		background = drawable;

		// Both rects are reset to the new size. Returns this so calls can be chained.
		bounds.set(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
		textBounds.set(0, 0, getIntrinsicWidth(), getIntrinsicHeight());

		return this;
	}

	@NonNull
	@Override
	public Drawable getDrawable() {
		return background;
	}

	@Override
	public int getWidth() {
		return getIntrinsicWidth();
	}
	@Override
	public MutableLiveData<Drawable> getLiveDrawable() {
		// No live drawable is kept for text stickers, so callers get null.
		return null;
	}
	@Override
	public int getHeight2() {
		return getIntrinsicHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		// A null background makes both size getters throw.
		return background.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return background.getIntrinsicHeight();
	}

	/**
	 * scaledDensity includes the user's font scale, so the result changes with that setting.
	 */
	public final float toPixels(float sp) {
		return sp * context.getResources().getDisplayMetrics().scaledDensity;
	}



	/**
	 * Leaves textPaint at the given size as a side effect. The layout used only for measuring is
	 * left-aligned, uses lineSpacing as its multiplier and has no extra spacing.
	 */
	public int measureTextHeight(@NonNull CharSequence text, int width, float textSize) {
		textPaint.setTextSize(textSize);
		return new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacing, 0.0f, true).getHeight();
	}

}
