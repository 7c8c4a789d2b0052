/*
 * Keeps the verify page's submit button enabled only while the input holds at least one
 * non-whitespace character.
 */
package app.login2;

import app.binding.VerifyInputBinding;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class NonBlankTextWatcher implements TextWatcher {
    public final VerifyInputBinding holder;

    public NonBlankTextWatcher(VerifyInputBinding verifyInputBinding) {
        this.holder = verifyInputBinding;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Unit unit;
        String text;

        // A null Editable or a null toString leaves unit null, and the code falls through to
        // disabling the button.
        if (editable == null || (text = editable.toString()) == null) {
            unit = null;
        } else {
            // Example: "  " disables the button and " 7" enables it.
            this.holder.btnGetSubmit.setEnabled(!StringsKt.isBlank(text));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            this.holder.btnGetSubmit.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
