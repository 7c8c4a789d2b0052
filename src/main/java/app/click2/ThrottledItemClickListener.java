/*
 * Click listener for one row of a PureColorAdapter list that sends clicks to the adapter's
 * listener field as onItemClick with the bound item and position. It ignores clicks that come
 * within intervalMillis of the last accepted click on the same view, read and written through
 * ViewUtilsKt; Checkable views skip that check.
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
public final class ThrottledItemClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public final DorleBexBean item;
    public final int position;
    public final PureColorAdapter listener;
    public final View view;

    public ThrottledItemClickListener(View view, long intervalMillis, PureColorAdapter listener, DorleBexBean item, int position) {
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
        // The gap must be strictly greater than the interval. With interval 300 and a last click
        // at 2000, a click at 2300 gives exactly 300 and is ignored, while one at 2301 is
        // forwarded.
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
