/*
 * Input filter that discards whitespace-only text as it is typed or pasted, while any insertion
 * holding a visible character passes unchanged.
 */
package app.login2;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class BlankInputFilterAlt implements InputFilter {
    public BlankInputFilterAlt() {
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        boolean blank = true;
        if (charSequence == null || !StringsKt.isBlank(charSequence)) {
            blank = false;
        }
        // A null source counts as not blank and is kept; a lone space returns "" and is dropped.
        if (blank) {
            return "";
        }
        return null;
    }
}
