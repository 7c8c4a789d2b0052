/*
 * Dialog key listener that finishes the fragment's activity on the first Back press.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final DialogFlagHolder fragment;

    public BackKeyListener(DialogFlagHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(
            DialogInterface dialog, int keyCode, KeyEvent event) {
        DialogFlagHolder f = fragment;
        int i = DialogFlagHolder.flag;
        f.getClass();
        // Checking for a repeat count of 0 ignores auto-repeat events from a held key. Returning
        // false still lets the dialog handle Back itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            f.requireActivity().finish();
        }
        return false;
    }

}
