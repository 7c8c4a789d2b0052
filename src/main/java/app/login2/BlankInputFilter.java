/*
 * Input filter that rejects any insertion made only of whitespace, such as a typed space, and lets
 * every other edit through unchanged.
 */
package app.login2;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class BlankInputFilter implements InputFilter {
    public BlankInputFilter() {
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        boolean blank = true;
        if (charSequence == null || !StringsKt.isBlank(charSequence)) {
            blank = false;
        }
        // Returning "" drops the new text and null keeps it, so pasting "a b" stays.
        if (blank) {
            return "";
        }
        return null;
    }
}
