// Stand-in for the one-tap phone-number login SDK (not served by any registry): only the members this app calls.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/**
 * Fills the custom layout of the login page. The stand-in never shows that page, so onViewCreated
 * is never called and there is no view to search.
 */
public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return null;
    }
}
