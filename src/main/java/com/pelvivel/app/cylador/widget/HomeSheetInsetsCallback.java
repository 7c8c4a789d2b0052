/*
 * Holds the HomeSheetBehavior so HomeSheetInsetsListener can reach the sheet through the
 * InsetsCallback type.
 */
package com.pelvivel.app.cylador.widget;

public class HomeSheetInsetsCallback implements HomeSheetBehavior.InsetsCallback {
    public final HomeSheetBehavior sheet;

    public HomeSheetInsetsCallback(HomeSheetBehavior sheet) {
        this.sheet = sheet;
    }
}
