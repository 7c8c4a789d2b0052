package app.drawing2;

import android.graphics.Paint;

/**
 * close() does nothing here; subclasses that hold resources must override it.
 */
public abstract class PaintLayer implements Renderable {
   public final Paint paint;

   public PaintLayer() {
      // 1 = Paint.ANTI_ALIAS_FLAG
      Paint antiAliasPaint = new Paint(1);
      this.paint = antiAliasPaint;
   }

   @Override
   public void close() {
   }
}
