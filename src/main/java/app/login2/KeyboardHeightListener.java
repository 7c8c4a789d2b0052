/*
 * Resizes a host view so it fits above the soft keyboard. On each layout pass it measures the
 * visible window height and sets the host's FrameLayout height from it, using the holder's stored
 * height to act only on changes.
 */
package app.login2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import util.DensityUtil;
import app.keyboard.KeyboardLayoutHolder;

public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public final KeyboardLayoutHolder holder;

    public KeyboardHeightListener(KeyboardLayoutHolder keyboardLayoutHolder, Activity activity2) {
        this.holder = keyboardLayoutHolder;
        this.activity = activity2;
    }

    @Override
    public final void onGlobalLayout() {
        KeyboardLayoutHolder keyboardLayoutHolder = this.holder;
        Activity activity2 = this.activity;
        Rect rect = new Rect();
        ((View) keyboardLayoutHolder.host).getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;
        // While the visible height is unchanged, the listener skips work and does not call
        // requestLayout again.
        if (visibleHeight != keyboardLayoutHolder.lastHeight) {
            int screenHeight = DensityUtil.getScreenHeight(activity2);
            int identifier = activity2.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int fullHeight = screenHeight + (identifier > 0 ? activity2.getResources().getDimensionPixelSize(identifier) : 0);
            int identifier2 = activity2.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int hiddenHeight = (fullHeight - visibleHeight) - (identifier2 > 0 ? activity2.getResources().getDimensionPixelSize(identifier2) : 0);
            // Example: a screen of 2000 and a status bar of 80 give a full height of 2080. A
            // visible height of 1200 hides 800, which is over 2080/4 = 520, so the height becomes
            // 1280. Hiding only 80 keeps 2080.
            if (hiddenHeight > fullHeight / 4) {
                ((FrameLayout.LayoutParams) keyboardLayoutHolder.params).height = fullHeight - hiddenHeight;
            } else {
                ((FrameLayout.LayoutParams) keyboardLayoutHolder.params).height = fullHeight;
            }
            ((View) keyboardLayoutHolder.host).requestLayout();
            keyboardLayoutHolder.lastHeight = visibleHeight;
        }
    }
}
