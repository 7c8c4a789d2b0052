/*
 * Paints a text sticker in two passes, each under the sticker matrix. The first pass stretches the
 * background drawable to bounds, and the second draws the StaticLayout vertically centred. The
 * touch callbacks are empty, so touches on this sticker have no effect here.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.touch.StickerTouchListener;

import com.xiaopo.flying.sticker.StickerView;

/**
 * 带有背景和文本的贴纸
 *
 * @see Sticker
 */
public class BackgroundTextSticker extends TextSticker implements StickerTouchListener {
	public float offsetX;
	public float offsetY;

	@Override
	public void onTouchDown(StickerView view, MotionEvent event) {
	}

	@Override
	public void onTouchMove(StickerView view, MotionEvent event) {
	}

	@Override
	public void onTouchUp(StickerView view, MotionEvent event) {

	}

	public BackgroundTextSticker(@NonNull Context context) {
		super(context);
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		Matrix matrix = this.matrix;

		canvas.save();
		canvas.concat(matrix);
		// A null background skips only this pass, and the text is still drawn.
		if (background!=null){
			background.setBounds(bounds);
			background.draw(canvas);
		}
		canvas.restore();

		// 绘制文字 剧中位置
		canvas.save();
		canvas.concat(matrix);

		// When the text area spans the full intrinsic width, the layout is centred in the whole
		// sticker height. Otherwise it starts at textBounds.left and is centred within textBounds.
		// Example: intrinsic height 200 and layout height 60 give a y offset of 100 - 30 = 70.
		if (textBounds.width() == getIntrinsicWidth()){
			//计算偏移值
			canvas.translate(0,  getIntrinsicHeight()/2 - layout.getHeight()/2);
		}else {
			canvas.translate(textBounds.left, textBounds.top + textBounds.height()/2 - layout.getHeight()/2);
		}
		// layout must be built before draw runs.
		layout.draw(canvas);
		canvas.restore();

	}
}
