/*
 * Returning true for the back key marks every back key event, down or up, as consumed; other keys
 * pass through. One shared stateless instance serves all views.
 */
package app.camera2;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {

    public static final BackKeyListener instance = new BackKeyListener();

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
