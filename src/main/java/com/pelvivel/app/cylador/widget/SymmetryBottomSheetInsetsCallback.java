/*
 * Holds the SymmetryBottomSheetBehavior so SymmetryBottomSheetInsetsListener can reach the sheet
 * through the InsetsCallback type.
 */
package com.pelvivel.app.cylador.widget;

public class SymmetryBottomSheetInsetsCallback implements SymmetryBottomSheetBehavior.InsetsCallback {
    public final SymmetryBottomSheetBehavior sheet;

    public SymmetryBottomSheetInsetsCallback(SymmetryBottomSheetBehavior sheet) {
        this.sheet = sheet;
    }
}
