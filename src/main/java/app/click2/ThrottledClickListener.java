/*
 * Click listener for one list row that passes clicks to the onItemClick callback in the
 * DorleBexAdapter's listener field, along with the bound item and position. It drops clicks that
 * come sooner than intervalMillis after the last one, using the last-click time ViewUtilsKt keeps
 * for the bound view. Checkable views are never throttled.
 */
package app.click2;

import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvivel.app.cylador.data.bean.DorleBexBean;

import app.util2.ViewUtilsKt;

/**
 * Item click listener, that filters multiple and rapid clicks.
 *
 */
public final class ThrottledClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public final DorleBexBean item;
    public final int position;
    public final DorleBexAdapter listener;
    public final View view;

    public ThrottledClickListener(View view, long intervalMillis, DorleBexAdapter listener, DorleBexBean item, int position) {
        this.view = view;
        this.intervalMillis = intervalMillis;
        this.listener = listener;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        final long currentClickTime = System.currentTimeMillis();
        final long lastClickTime = ViewUtilsKt.lastClickTime(this.view);
        // With intervalMillis 500 and a last click at 1000, a click at 1400 gives 400, which is
        // not above 500, so it is dropped; a click at 1600 gives 600 and passes. The bound
        // this.view is checked, not the view argument.
        if (((currentClickTime - lastClickTime) > intervalMillis)
                || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(this.view, currentClickTime);
            ConstraintLayout itemLayout = (ConstraintLayout) this.view;
            if (listener.listener != null) {
                listener.listener.onItemClick(this.item, this.position);
            }
        }
    }
}
