package app.drawing2;

import android.graphics.Canvas;

import java.io.Closeable;

/**
 * Being Closeable, every implementation has a close() that may declare IOException.
 */
public interface Renderable extends Closeable {
   void draw(Canvas canvas);
}
