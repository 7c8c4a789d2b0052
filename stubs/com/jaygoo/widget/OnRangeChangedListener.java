// Stand-in for the RangeSeekBar library (not served by any registry): only the members this app calls.
package com.jaygoo.widget;

/** Callbacks of a {@link RangeSeekBar}. Values are in the bar's range (0..100 unless set). */
public interface OnRangeChangedListener {

    /** A value changed; {@code isFromUser} is false for changes made in code. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /** A drag of the left (or, when false, the right) thumb starts. */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    /** A drag of the left (or, when false, the right) thumb ends. */
    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
