// Stand-in for the one-tap phone-number login SDK (not served by any registry): only the members this app calls.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonObj);
}
