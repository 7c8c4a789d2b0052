/*
 * On each window insets dispatch, stores the bottom mandatory system gesture inset in the sheet's
 * gestureInsetBottom, then calls updatePeekHeight(false) so the sheet can recompute its peek
 * height with that inset. The insets are returned unchanged, so they still reach further handlers.
 */
package com.pelvivel.app.cylador.widget;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public class HomeSheetInsetsListener implements OnApplyWindowInsetsListener {
    public final HomeSheetBehavior.InsetsCallback callback;
    public final HomeSheetBehavior.InitialPadding config;

    public HomeSheetInsetsListener(HomeSheetBehavior.InsetsCallback callback, HomeSheetBehavior.InitialPadding config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int start = config.start;
        // callback must be a HomeSheetInsetsCallback; the cast assumes it.
        HomeSheetInsetsCallback sheetCallback = (HomeSheetInsetsCallback) callback;
        sheetCallback.sheet.gestureInsetBottom = insets.getMandatorySystemGestureInsets().bottom;
        sheetCallback.sheet.updatePeekHeight(false);
        return insets;
    }
}
