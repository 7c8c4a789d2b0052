/*
 * On each window insets dispatch, writes the bottom mandatory system gesture inset into the
 * sheet's gestureInsetBottom, then calls updatePeekHeight(false) so the sheet can recompute its
 * peek height with it. The insets are returned unchanged, so they still reach further handlers.
 */
package com.pelvivel.app.cylador.widget;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public class SymmetryBottomSheetInsetsListener implements OnApplyWindowInsetsListener {
    public final SymmetryBottomSheetBehavior.InsetsCallback callback;
    public final SymmetryBottomSheetBehavior.InitialPadding config;

    public SymmetryBottomSheetInsetsListener(SymmetryBottomSheetBehavior.InsetsCallback callback, SymmetryBottomSheetBehavior.InitialPadding config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int start = config.start;
        // callback must be a SymmetryBottomSheetInsetsCallback; the cast assumes it.
        SymmetryBottomSheetInsetsCallback sheetCallback = (SymmetryBottomSheetInsetsCallback) callback;
        sheetCallback.sheet.gestureInsetBottom = insets.getMandatorySystemGestureInsets().bottom;
        sheetCallback.sheet.updatePeekHeight(false);
        return insets;
    }
}
