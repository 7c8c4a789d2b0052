// Stand-in for the one-tap phone-number login SDK (not served by any registry): only the members this app calls.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Click callback of a custom view added to the login page (AuthRegisterViewConfig.Builder.setCustomInterface). */
public interface CustomInterface {
    void onClick(Context context);
}
