/*
 * Measures the soft-keyboard height of a window and reports changes to it. getInvisibleHeight
 * compares the decor view's bottom with the visible frame, net of a baseline gap.
 * attachKeyboardListener puts a KeyboardVisibilityListener on the content view, which re-measures
 * on each layout pass, and detachKeyboardListener removes it through the view tag set at attach.
 */
package app.login2;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class KeyboardUtils {
    /**
     * Gap last seen while no keyboard was up. It is static, so every window shares it.
     */
    public static int lastInvisibleHeight;

    public static final int getInvisibleHeight(Window window) {
        if (window == null) {
            return 0;
        }
        View decorView = window.getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        Log.d("ZooKeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.getBottom() - rect.bottom));
        int invisibleHeight = Math.abs(decorView.getBottom() - rect.bottom);
        WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(decorView);
        int navigationBarHeight;
        if (rootWindowInsets == null) {
            navigationBarHeight = 0;
        } else {
            Insets insets = rootWindowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars());
            navigationBarHeight = Math.abs(insets.bottom - insets.top);
        }
        Context context = decorView.getContext();
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Heights within the system bars count as no keyboard and become the new baseline
        if (invisibleHeight <= navigationBarHeight + (identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0)) {
            lastInvisibleHeight = invisibleHeight;
            return 0;
        }
        // Example: a navigation bar of 120 and a status bar of 80 give a threshold of 200. A gap
        // of 120 is stored as the baseline and 0 is returned; a later gap of 900 returns 900 - 120
        // = 780.
        return invisibleHeight - lastInvisibleHeight;
    }

    public static final void attachKeyboardListener(Window window, Function1<? super Integer, Unit> onHeightChanged) {
        if (window == null) {
            return;
        }
        if ((window.getAttributes().flags & 512) != 0) {
            window.clearFlags(512);
        }
        // The cast requires the window's content view to be a FrameLayout.
        FrameLayout frameLayout = (FrameLayout) window.findViewById(android.R.id.content);
        // Seeding the array with the current height means only later changes reach
        // onHeightChanged.
        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(window, new int[]{getInvisibleHeight(window)}, onHeightChanged);
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardVisibilityListener);
        // Tag key -8 keeps this listener so detachKeyboardListener can remove this exact instance.
        frameLayout.setTag(-8, keyboardVisibilityListener);
    }

    public static final void detachKeyboardListener(Window window) {
        if (window == null) {
            return;
        }
        if ((window.getAttributes().flags & 512) != 0) {
            window.clearFlags(512);
        }
        FrameLayout frameLayout = (FrameLayout) window.findViewById(android.R.id.content);
        Object tag = frameLayout.getTag(-8);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
        }
    }
}
