package app.login2;

import android.view.ViewTreeObserver;
import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * One-element array that holds the last reported height, updated in place by this listener.
     */
    public final int[] heights;
    public final Function1<? super Integer, Unit> onHeightChanged;
    public final Window window;

    public KeyboardVisibilityListener(Window window2, int[] iArr, Function1<? super Integer, Unit> onHeightChanged) {
        this.window = window2;
        this.heights = iArr;
        this.onHeightChanged = onHeightChanged;
    }

    @Override
    public final void onGlobalLayout() {
        Window window2 = this.window;
        int[] iArr = this.heights;
        int invisibleHeight = KeyboardUtils.getInvisibleHeight(window2);
        // The page is told only when the height changes, and the stored height is then updated.
        if (iArr[0] != invisibleHeight) {
            // The phone-input and verify-input pages each pass their own handler.
            this.onHeightChanged.invoke(invisibleHeight);
            iArr[0] = invisibleHeight;
            return;
        }
    }
}
